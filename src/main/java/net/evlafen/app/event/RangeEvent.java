package net.evlafen.app.event;

public class RangeEvent {
    private int pid, end;
    private double randomKey;

    /**
     * The random key comes first in the arguments; pid and end follow.
     */
    public RangeEvent(double randomKey, int pid, int end) {
        this.pid = pid;
        this.end = end;
        this.randomKey = randomKey;
    }

    public int getEnd() {
        return end;
    }

    public int getPid() {
        return pid;
    }

    public double getRandomKey() {
        return randomKey;
    }
}
