package net.evlafen.app.event;

/**
 * Holds the random key of the screen the event is meant for, a type string and a count.
 */
public class TypedAmountEvent {
    private double randomKey;
    private String type;
    private int count;

    /**
     * This constructor leaves count at its default of zero.
     */
    public TypedAmountEvent(double randomKey, String type) {
        this.randomKey = randomKey;
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public double getRandomKey() {
        return randomKey;
    }

    public String getType() {
        return type;
    }

    /**
     * Use this constructor when count must be set; otherwise getCount returns zero.
     */
    public TypedAmountEvent(double randomKey, String type, int count) {
        this.randomKey = randomKey;
        this.type = type;
        this.count = count;
    }
}
