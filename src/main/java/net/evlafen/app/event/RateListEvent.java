package net.evlafen.app.event;

/**
 * Asks the thread screen whose random value matches to show the payment and rating list.
 */
public class RateListEvent {
    private double random;

    public RateListEvent(double random) {
        this.random = random;
    }

    public double getRandom() {
        return random;
    }

    public double getRandomKey() {
        return random;
    }
}
