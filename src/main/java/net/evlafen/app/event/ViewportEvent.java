package net.evlafen.app.event;

public class ViewportEvent {
    private int start, end;
    private double scale;

    /**
     * Scale comes first in the arguments; start and end follow.
     */
    public ViewportEvent(double scale, int start, int end) {
        this.start = start;
        this.end = end;
        this.scale = scale;
    }

    public int getEnd() {
        return end;
    }

    public double getScale() {
        return scale;
    }

    public int getStart() {
        return start;
    }
}
