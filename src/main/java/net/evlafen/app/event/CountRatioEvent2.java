package net.evlafen.app.event;

/**
 * Pairs an int count with a double ratio.
 */
public class CountRatioEvent2 {
    private int count;
    private double ratio;

    /**
     * Takes ratio first, then count, the reverse of the field order.
     */
    public CountRatioEvent2(double ratio, int count) {
        this.count = count;
        this.ratio = ratio;
    }

    public int getCount() {
        return count;
    }

    public double getRatio() {
        return ratio;
    }
}
