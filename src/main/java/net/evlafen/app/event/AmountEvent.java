package net.evlafen.app.event;

/**
 * Carries one double amount.
 */
public class AmountEvent {
    private double amount;

    public AmountEvent(double amount) {
        this.amount = amount;
    }

    public double getAmount() {
        return amount;
    }
}
