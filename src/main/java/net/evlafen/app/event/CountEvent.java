package net.evlafen.app.event;

/**
 * Immutable holder for a single int count; no range is enforced.
 */
public class CountEvent {

    private int count;

    public CountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
