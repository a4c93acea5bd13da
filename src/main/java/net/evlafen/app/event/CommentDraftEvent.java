package net.evlafen.app.event;

/**
 * The text left in a comment input when it closes, kept by the list that opened it.
 */
public class CommentDraftEvent {
    private double key;
    private String text;

    public CommentDraftEvent(double key, String text) {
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
