package net.evlafen.app.event;

/**
 * Carries one double delta.
 */
public class DeltaEvent {
    private double delta;

    public DeltaEvent(double delta) {
        this.delta = delta;
    }

    public double getDelta() {
        return delta;
    }
}
