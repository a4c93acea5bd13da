package net.evlafen.app.event;

public class SpanEvent {
    private int pid, first;
    private double randomKey;

    /**
     * The random key comes first in the arguments; pid and first follow.
     */
    public SpanEvent(double randomKey, int pid, int first) {
        this.pid = pid;
        this.first = first;
        this.randomKey = randomKey;
    }

    public int getFirst() {
        return first;
    }

    public int getPid() {
        return pid;
    }

    public double getRandomKey() {
        return randomKey;
    }
}
