package net.evlafen.app.event;

/**
 * Immutable holder for a single numbers string, possibly null.
 */
public class TitleEvent {

    private String numbers;

    public TitleEvent(String numbers) {
        this.numbers = numbers;
    }

    public String getNumbers() {
        return numbers;
    }
}
