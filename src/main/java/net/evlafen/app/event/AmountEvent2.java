/*
 * Immutable holder for one double amount, stored and returned unchanged.
 */
package net.evlafen.app.event;

public class AmountEvent2 {

    private double amount;

    public AmountEvent2(double amount) {
        this.amount = amount;
    }

    public double getAmount() {
        return amount;
    }

}
