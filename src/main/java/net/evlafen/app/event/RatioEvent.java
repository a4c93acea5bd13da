package net.evlafen.app.event;

/**
 * Carries the random key of the screen the event is meant for.
 */
public class RatioEvent {
    private double randomKey;

    public RatioEvent(double randomKey) {
        this.randomKey = randomKey;
    }

    public double getRandomKey() {
        return randomKey;
    }
}
