/*
 * Carries a single double elapsed value; its unit is not defined here.
 */
package net.evlafen.app.event;

public class ElapsedEvent {
    private double elapsed;

    public ElapsedEvent(double elapsed) {
        this.elapsed = elapsed;
    }

    public double getElapsed() {
        return elapsed;
    }
}
