package net.evlafen.app.event;

/**
 * The text left in a talk input when it closes.
 */
public class MessageTextEvent {
    private double key;
    private String text;

    public MessageTextEvent(double key, String text) {
        this.key = key;
        this.text = text;
    }

    public double getKey() {
        return key;
    }

    public String getText() {
        return text;
    }
}
