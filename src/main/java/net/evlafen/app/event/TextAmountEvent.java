package net.evlafen.app.event;

public class TextAmountEvent {
    private double amount;
    private String text;

    /**
     * Stays 0 unless the three-argument constructor is used.
     */
    private int count = 0;

    public TextAmountEvent(double amount, String text) {
        this.amount = amount;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public int getCount() {
        return count;
    }

    public double getAmount() {
        return amount;
    }

    /**
     * Same as the two-argument form but also sets count.
     */
    public TextAmountEvent(double amount, String text, int count) {
        this.amount = amount;
        this.text = text;
        this.count = count;
    }
}
