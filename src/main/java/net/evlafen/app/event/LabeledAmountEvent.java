package net.evlafen.app.event;

/**
 * Pairs an amount with a label.
 */
public class LabeledAmountEvent {
    private double amount;
    private String label;

    public LabeledAmountEvent(double amount, String label) {
        this.amount = amount;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public double getAmount() {
        return amount;
    }
}
