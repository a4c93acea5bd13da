package net.evlafen.app.event;

/**
 * Immutable holder for a single token string, possibly null.
 */
public class TokenEvent {

    private String token;

    public TokenEvent(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
