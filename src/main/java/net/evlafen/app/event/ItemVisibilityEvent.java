package net.evlafen.app.event;

public class ItemVisibilityEvent {
    private double weight;
    private int index, limit;
    private boolean visible;

    public ItemVisibilityEvent(double weight, int index, boolean visible) {
        this.weight = weight;
        this.index = index;
        this.visible = visible;
    }

    /**
     * This form ignores its visible argument, so isVisible returns false and index stays 0.
     */
    public ItemVisibilityEvent(double weight, boolean visible, int limit) {
        this.weight = weight;
        this.limit = limit;
    }

    public int getIndex() {
        return index;
    }

    public int getLimit() {
        return limit;
    }

    public double getWeight() {
        return weight;
    }

    public boolean isVisible() {
        return visible;
    }
}
