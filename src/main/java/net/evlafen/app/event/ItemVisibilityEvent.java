/*
 * Carries a randomKey and a visible flag together with one int, stored as index or limit depending
 * on which constructor runs.
 */
package net.evlafen.app.event;

public class ItemVisibilityEvent {
    private double randomKey;
    private int index, limit;
    private boolean visible;

    /**
     * The two constructors differ only in whether the int comes before or after the boolean. That
     * position at a call site decides whether the value lands in index or limit; here limit stays
     * 0.
     */
    public ItemVisibilityEvent(double randomKey, int index, boolean visible) {
        this.randomKey = randomKey;
        this.index = index;
        this.visible = visible;
    }

    /**
     * This form carries the list position in limit; index stays 0.
     */
    public ItemVisibilityEvent(double randomKey, boolean visible, int limit) {
        this.randomKey = randomKey;
        this.visible = visible;
        this.limit = limit;
    }

    public int getIndex() {
        return index;
    }

    public int getLimit() {
        return limit;
    }

    public double getRandomKey() {
        return randomKey;
    }

    public boolean isVisible() {
        return visible;
    }
}
