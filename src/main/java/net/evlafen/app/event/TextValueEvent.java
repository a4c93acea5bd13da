package net.evlafen.app.event;

/**
 * Immutable carrier pairing a number with a text; nothing is checked, so either may be passed as
 * given, including a null text.
 */
public class TextValueEvent {
    private double value;
    private String text;

    public TextValueEvent(double value, String text) {
        this.text = text;
        this.value = value;
    }

    public double getValue() {
        return value;
    }

    public String getText() {
        return text;
    }
}
