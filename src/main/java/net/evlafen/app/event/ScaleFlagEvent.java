package net.evlafen.app.event;

/**
 * Pairs the random key of the screen the event is meant for with a boolean like flag, stored unchecked.
 */
public class ScaleFlagEvent {
    private double randomKey;
    private boolean like;

    public ScaleFlagEvent(double randomKey, boolean like) {
        this.randomKey = randomKey;
        this.like = like;
    }

    public double getRandomKey() {
        return randomKey;
    }

    public boolean isLike() {
        return like;
    }
}
