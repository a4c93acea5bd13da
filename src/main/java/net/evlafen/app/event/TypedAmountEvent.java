package net.evlafen.app.event;

/**
 * Holds an amount, a type string and a count.
 */
public class TypedAmountEvent {
    private double amount;
    private String type;
    private int count;

    /**
     * This constructor leaves count at its default of zero.
     */
    public TypedAmountEvent(double amount, String type) {
        this.amount = amount;
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public double getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }

    /**
     * Use this constructor when count must be set; otherwise getCount returns zero.
     */
    public TypedAmountEvent(double amount, String type, int count) {
        this.amount = amount;
        this.type = type;
        this.count = count;
    }
}
