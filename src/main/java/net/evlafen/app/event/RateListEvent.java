package net.evlafen.app.event;

/**
 * Asks the thread screen whose random value matches to show the tip list of a post.
 */
public class RateListEvent {
    private double random;
    private int tid;
    private int pid;

    public RateListEvent(double random, int tid, int pid) {
        this.random = random;
        this.tid = tid;
        this.pid = pid;
    }

    public double getRandom() {
        return random;
    }

    public double getRandomKey() {
        return random;
    }

    public int getTid() {
        return tid;
    }

    public int getPid() {
        return pid;
    }
}
