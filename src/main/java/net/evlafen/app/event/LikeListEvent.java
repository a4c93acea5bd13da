package net.evlafen.app.event;

/**
 * Asks the thread screen to show who liked the thread.
 */
public class LikeListEvent {
    private double randomKey;

    public LikeListEvent(double randomKey) {
        this.randomKey = randomKey;
    }

    public double getRandomKey() {
        return randomKey;
    }
}
