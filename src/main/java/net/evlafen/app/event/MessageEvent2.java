package net.evlafen.app.event;

/**
 * Immutable holder for a single message string, possibly null.
 */
public class MessageEvent2 {

    private String message;

    public MessageEvent2(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
