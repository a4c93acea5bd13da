/*
 * Wraps one int index that has no setter after construction.
 */
package net.evlafen.app.event;

public class IndexEvent {
    private int index;

    public IndexEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
