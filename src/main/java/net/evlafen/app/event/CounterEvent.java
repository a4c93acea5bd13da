/*
 * Wraps one int value that has no setter after construction.
 */
package net.evlafen.app.event;

public class CounterEvent {
    private int value;

    public CounterEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
