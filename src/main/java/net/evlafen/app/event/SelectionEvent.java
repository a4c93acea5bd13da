/*
 * Bundles a randomKey, an aid string, a selected flag and an int count. Each is set once in the
 * constructor and read back through getters, with no setters.
 */
package net.evlafen.app.event;

public class SelectionEvent {
    private String aid;
    private boolean selected;
    private double randomKey;

    private int count;

    /**
     * The random key comes first; then aid, selected and count.
     */
    public SelectionEvent(double randomKey, String aid, boolean selected, int count) {
        // aid is kept as a String, so IDs should be compared with equals rather than ==.
        this.aid = aid;
        this.randomKey = randomKey;
        this.selected = selected;
        this.count = count;
    }

    public String getAid() {
        return aid;
    }

    public int getCount() {
        return count;
    }

    public double getRandomKey() {
        return randomKey;
    }

    public boolean isSelected() {
        return selected;
    }
}
