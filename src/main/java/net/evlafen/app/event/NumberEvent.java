package net.evlafen.app.event;

/**
 * Immutable holder for a single int number; no range is enforced.
 */
public class NumberEvent {

    private int number;

    public NumberEvent(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }
}
