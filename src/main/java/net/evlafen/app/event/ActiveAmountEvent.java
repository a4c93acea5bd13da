package net.evlafen.app.event;

public class ActiveAmountEvent {
    private double amount;
    private boolean active;

    /**
     * Pairs an amount with an active flag.
     */
    public ActiveAmountEvent(double amount, boolean active) {
        this.amount = amount;
        this.active = active;
    }

    public double getAmount() {
        return amount;
    }

    public boolean isActive() {
        return active;
    }
}
