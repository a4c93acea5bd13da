package net.evlafen.app.event;

/**
 * Immutable holder for a single int position; no range is enforced.
 */
public class CountEvent {

    private int position;

    public CountEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
