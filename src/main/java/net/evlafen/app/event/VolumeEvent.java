package net.evlafen.app.event;

/**
 * Carries the random key of the screen the event is meant for.
 */
public class VolumeEvent {
    private double randomKey;

    public VolumeEvent(double randomKey) {
        this.randomKey = randomKey;
    }

    public double getRandomKey() {
        return randomKey;
    }
}
