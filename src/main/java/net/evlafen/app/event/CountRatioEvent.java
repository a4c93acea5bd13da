package net.evlafen.app.event;

public class CountRatioEvent {
    private int count;
    private double ratio;

    /**
     * Ratio comes before count in the arguments.
     */
    public CountRatioEvent(double ratio, int count) {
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
