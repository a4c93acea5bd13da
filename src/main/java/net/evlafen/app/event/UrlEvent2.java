package net.evlafen.app.event;

/**
 * Immutable holder for a single guess string; its format is not checked.
 */
public class UrlEvent2 {

    private String guess;

    public UrlEvent2(String guess) {
        this.guess = guess;
    }

    public String getGuess() {
        return guess;
    }
}
