package net.evlafen.app.event;

/**
 * Pairs a double scale with a boolean pinch flag, stored unchecked.
 */
public class ScaleFlagEvent {
    private double scale;
    private boolean pinch;

    public ScaleFlagEvent(double scale, boolean pinch) {
        this.scale = scale;
        this.pinch = pinch;
    }

    public double getScale() {
        return scale;
    }

    public boolean isPinch() {
        return pinch;
    }
}
