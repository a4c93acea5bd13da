/*
 * Wraps one double scale value that has no setter after construction.
 */
package net.evlafen.app.event;

public class ScaleEvent {
    private double scale;

    public ScaleEvent(double scale) {
        this.scale = scale;
    }

    public double getScale() {
        return scale;
    }
}
