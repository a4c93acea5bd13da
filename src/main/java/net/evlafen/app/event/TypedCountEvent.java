/*
 * Holds a double amount, a type string and an int count, stored as given; only the type can be
 * null.
 */
package net.evlafen.app.event;

public class TypedCountEvent {
    private double amount;
    private String type;
    private int count;

    public TypedCountEvent(double amount, String type, int count) {
        this.amount = amount;
        this.type = type;
        this.count = count;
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
}
