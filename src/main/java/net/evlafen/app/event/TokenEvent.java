package net.evlafen.app.event;

/**
 * Immutable holder for a single username string, possibly null.
 */
public class TokenEvent {

    private String username;

    public TokenEvent(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
