package net.evlafen.app.event;

public class IndexOffsetEvent {
    private double offset;
    private int index;

    /**
     * Offset is a double and comes before the index.
     */
    public IndexOffsetEvent(double offset, int index) {
        this.index = index;
        this.offset = offset;
    }

    public int getIndex() {
        return index;
    }

    public double getOffset() {
        return offset;
    }
}
