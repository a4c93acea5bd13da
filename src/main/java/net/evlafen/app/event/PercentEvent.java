package net.evlafen.app.event;

/**
 * Carries one double percent.
 */
public class PercentEvent {
    private double percent;

    public PercentEvent(double percent) {
        this.percent = percent;
    }

    public double getPercent() {
        return percent;
    }
}
