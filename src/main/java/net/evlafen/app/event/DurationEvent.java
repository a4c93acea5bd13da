package net.evlafen.app.event;

/**
 * Carries one double duration.
 */
public class DurationEvent {
    private double duration;

    public DurationEvent(double duration) {
        this.duration = duration;
    }

    public double getDuration() {
        return duration;
    }
}
