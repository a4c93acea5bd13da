package net.evlafen.app.event;

/**
 * Immutable holder for a single double ratio; no range is enforced.
 */
public class RatioEvent {
    private double ratio;

    public RatioEvent(double ratio) {
        this.ratio = ratio;
    }

    public double getRatio() {
        return ratio;
    }
}
