package net.evlafen.app.event;

/**
 * Carries the random key of the screen the event is meant for, an int tid and an int pid.
 */
public class RangeWeightEvent {
    private double randomKey;
    private int tid;
    private int pid;


    /**
     * The random key is first, then the tid, then the pid.
     */
    public RangeWeightEvent(double randomKey, int tid, int pid) {
        this.pid = pid;
        this.randomKey = randomKey;
        this.tid = tid;
    }

    public int getPid() {
        return pid;
    }

    public double getRandomKey() {
        return randomKey;
    }

    public int getTid() {
        return tid;
    }
}
