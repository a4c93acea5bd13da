package net.evlafen.app.event;

/**
 * Pairs an int pid with the double random key of the screen the event is meant for.
 */
public class CountRatioEvent2 {
    private int pid;
    private double randomKey;

    /**
     * Takes the random key first, then the pid, the reverse of the field order.
     */
    public CountRatioEvent2(double randomKey, int pid) {
        this.pid = pid;
        this.randomKey = randomKey;
    }

    public int getPid() {
        return pid;
    }

    public double getRandomKey() {
        return randomKey;
    }
}
