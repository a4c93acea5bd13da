package net.evlafen.app.event;

/**
 * count is never assigned, so getCount always returns 0.
 */
public class OffsetEvent {
    private double ratio;
    private int offset;

    private int count;

    public OffsetEvent(double ratio, int offset) {
        this.offset = offset;
        this.ratio = ratio;
    }

    public int getCount() {
        return count;
    }

    public int getOffset() {
        return offset;
    }

    public double getRatio() {
        return ratio;
    }
}
