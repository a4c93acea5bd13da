package net.evlafen.app.event;

/**
 * Carries the random key of the screen the event is meant for.
 */
public class AlphaEvent {
    private double randomKey;

    public AlphaEvent(double randomKey) {
        this.randomKey = randomKey;
    }

    public double getRandomKey() {
        return randomKey;
    }
}
