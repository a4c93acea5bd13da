package net.evlafen.app.event;

/**
 * Immutable holder for a single username string, possibly null.
 */
public class MessageEvent2 {

    private String username;

    public MessageEvent2(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
