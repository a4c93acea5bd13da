package net.evlafen.app.event;

public class SelectableTextEvent {
    private String text;
    private boolean selected;
    private double amount;

    /**
     * Amount comes first, then text and selected.
     */
    public SelectableTextEvent(double amount, String text, boolean selected) {
        this.amount = amount;
        this.text = text;
        this.selected = selected;
    }

    public String getText() {
        return text;
    }

    public double getAmount() {
        return amount;
    }

    public boolean isSelected() {
        return selected;
    }
}
