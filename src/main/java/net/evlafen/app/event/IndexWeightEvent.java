package net.evlafen.app.event;

public class IndexWeightEvent {
    private int index;
    private double weight;

    /**
     * Weight comes before index in the arguments.
     */
    public IndexWeightEvent(double weight, int index) {
        this.index = index;
        this.weight = weight;
    }

    public int getIndex() {
        return index;
    }

    public double getWeight() {
        return weight;
    }
}
