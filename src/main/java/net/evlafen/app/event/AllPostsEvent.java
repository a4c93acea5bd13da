package net.evlafen.app.event;

/**
 * Asks the thread screen to show every post again after an only-author filter.
 */
public class AllPostsEvent {
    private double randomKey;

    public AllPostsEvent(double randomKey) {
        this.randomKey = randomKey;
    }

    public double getRandomKey() {
        return randomKey;
    }
}
