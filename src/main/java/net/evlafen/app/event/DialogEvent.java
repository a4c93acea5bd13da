package net.evlafen.app.event;

public class DialogEvent {
    private double amount;
    private String text, caption, hint, footer;

    private boolean enabled;

    /**
     * Supplying a footer marks the event enabled.
     */
    public DialogEvent(double amount, String text, String caption, String hint, String footer) {
        this.amount = amount;
        this.caption = caption;
        this.hint = hint;
        this.footer = footer;
        this.enabled = true;

        this.text = text;
    }

    public String getCaption() {
        return caption;
    }

    public String getHint() {
        return hint;
    }

    public String getFooter() {
        return footer;
    }

    public double getAmount() {
        return amount;
    }

    public String getText() {
        return text;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Without a footer, footer stays null and enabled is false.
     */
    public DialogEvent(double amount, String text, String caption, String hint) {
        this.amount = amount;
        this.caption = caption;
        this.hint = hint;
        this.enabled = false;

        this.text = text;
    }
}
