package net.evlafen.app.event;

/**
 * Carries one double alpha.
 */
public class AlphaEvent {
    private double alpha;

    public AlphaEvent(double alpha) {
        this.alpha = alpha;
    }

    public double getAlpha() {
        return alpha;
    }
}
