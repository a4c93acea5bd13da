package net.evlafen.app.event;

/**
 * Pairs a double value with a message, stored unchecked.
 */
public class NamedValueEvent {
    private double value;
    private String message;

    /**
     * Value is first, message second.
     */
    public NamedValueEvent(double value, String message) {
        this.value = value;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public double getValue() {
        return value;
    }
}
