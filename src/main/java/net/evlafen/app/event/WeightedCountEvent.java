package net.evlafen.app.event;

public class WeightedCountEvent {
    private double weight;
    private int count;

    /**
     * Weight comes first, then count.
     */
    public WeightedCountEvent(double weight, int count) {
        this.count = count;
        this.weight = weight;
    }

    public int getCount() {
        return count;
    }

    public double getWeight() {
        return weight;
    }
}
