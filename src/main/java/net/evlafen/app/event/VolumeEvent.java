package net.evlafen.app.event;

/**
 * Immutable holder for a single double volume; no range is enforced.
 */
public class VolumeEvent {
    private double volume;

    public VolumeEvent(double volume) {
        this.volume = volume;
    }

    public double getVolume() {
        return volume;
    }
}
