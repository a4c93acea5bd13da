package net.evlafen.app.event;

/**
 * Carries one double velocity.
 */
public class VelocityEvent {
    private double velocity;

    public VelocityEvent(double velocity) {
        this.velocity = velocity;
    }

    public double getVelocity() {
        return velocity;
    }
}
