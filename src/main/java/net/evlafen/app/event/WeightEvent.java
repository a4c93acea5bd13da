package net.evlafen.app.event;

/**
 * Immutable holder for a single double weight; no range is enforced.
 */
public class WeightEvent {

    private double weight;

    public WeightEvent(double weight) {
        this.weight = weight;
    }

    public double getWeight() {
        return weight;
    }
}
