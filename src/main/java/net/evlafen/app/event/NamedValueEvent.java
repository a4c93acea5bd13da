package net.evlafen.app.event;

/**
 * Pairs a double value with a name, stored unchecked.
 */
public class NamedValueEvent {
    private double value;
    private String name;

    /**
     * Value is first, name second.
     */
    public NamedValueEvent(double value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public double getValue() {
        return value;
    }
}
