package net.evlafen.app.event;

public class ViewportEvent {
    private int tid, pid;
    private double randomKey;

    /**
     * The random key comes first in the arguments; tid and pid follow.
     */
    public ViewportEvent(double randomKey, int tid, int pid) {
        this.tid = tid;
        this.pid = pid;
        this.randomKey = randomKey;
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
