package net.evlafen.app.event;

public class SpanEvent {
    private int start, end;
    private double scale;

    /**
     * Scale comes first in the arguments; start and end follow.
     */
    public SpanEvent(double scale, int start, int end) {
        this.start = start;
        this.end = end;
        this.scale = scale;
    }

    public int getEnd() {
        return end;
    }

    public int getStart() {
        return start;
    }

    public double getScale() {
        return scale;
    }
}
