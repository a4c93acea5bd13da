/*
 * Immutable carrier pairing a double amount with an int count; neither value is checked or
 * changed.
 */
package net.evlafen.app.event;

public class AmountCountEvent {
    private double amount;
    private int count;

    public AmountCountEvent(double amount, int count) {
        this.amount = amount;
        this.count = count;
    }

    public double getAmount() {
        return amount;
    }

    public int getCount() {
        return count;
    }
}
