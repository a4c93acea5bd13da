package net.evlafen.app.event;

/**
 * Asks a puzzle screen to rate a post; rated is true when the reader rated it before, so the
 * screen shows the reward dialog instead of the rating one.
 */
public class RateEvent2 {
    private double random;
    private int pid;
    private boolean rated;

    public RateEvent2(double random, int pid, boolean rated) {
        this.random = random;
        this.pid = pid;
        this.rated = rated;
    }

    public double getRandom() {
        return random;
    }

    public double getSessionId() {
        return random;
    }

    public int getPid() {
        return pid;
    }

    public boolean isRated() {
        return rated;
    }

    public boolean isShowRank() {
        return rated;
    }
}
