package net.evlafen.app.event;

public class ActiveAmountEvent {
    private double randomKey;
    private boolean active;

    /**
     * Pairs the random key of the screen the event is meant for with an active flag.
     */
    public ActiveAmountEvent(double randomKey, boolean active) {
        this.randomKey = randomKey;
        this.active = active;
    }

    public double getRandomKey() {
        return randomKey;
    }

    public boolean isActive() {
        return active;
    }
}
