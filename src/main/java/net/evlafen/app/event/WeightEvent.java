package net.evlafen.app.event;

/**
 * Carries the random key of the screen the event is meant for.
 */
public class WeightEvent {

    private double randomKey;

    public WeightEvent(double randomKey) {
        this.randomKey = randomKey;
    }

    public double getRandomKey() {
        return randomKey;
    }
}
