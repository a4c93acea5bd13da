package net.evlafen.app.event;

/**
 * Pairs the random key of the screen the event is meant for with a reply message.
 */
public class LabeledAmountEvent {
    private double randomKey;
    private String message;

    public LabeledAmountEvent(double randomKey, String message) {
        this.randomKey = randomKey;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public double getRandomKey() {
        return randomKey;
    }
}
