package net.evlafen.app.event;

/**
 * Scale comes before count in the arguments.
 */
public class CountScaleEvent {
    private int count;
    private double scale;

    public CountScaleEvent(double scale, int count) {
        this.count = count;
        this.scale = scale;
    }

    public int getCount() {
        return count;
    }

    public double getScale() {
        return scale;
    }
}
