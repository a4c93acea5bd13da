package net.evlafen.app.event;

/**
 * Carries a double weight and an int start and end.
 */
public class RangeWeightEvent {
    private double weight;
    private int start;
    private int end;


    /**
     * Weight is first, then start, then end; the range is not checked for order.
     */
    public RangeWeightEvent(double weight, int start, int end) {
        this.end = end;
        this.weight = weight;
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public double getWeight() {
        return weight;
    }

    public int getStart() {
        return start;
    }
}
