package net.evlafen.app.event;

/**
 * Carries the random key of the screen the event is meant for.
 */
public class DurationEvent {
    private double randomKey;

    public DurationEvent(double randomKey) {
        this.randomKey = randomKey;
    }

    public double getRandomKey() {
        return randomKey;
    }
}
