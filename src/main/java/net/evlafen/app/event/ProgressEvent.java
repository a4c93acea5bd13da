package net.evlafen.app.event;

/**
 * Ratio, total and count are stored as given; nothing checks that they agree.
 */
public class ProgressEvent {
    private String label;
    private double ratio;

    private int total;
    private int count;

    public ProgressEvent(double ratio, int total, int count, String label) {
        this.ratio = ratio;
        this.total = total;
        this.count = count;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public int getCount() {
        return count;
    }

    public double getRatio() {
        return ratio;
    }

    public int getTotal() {
        return total;
    }
}
