package net.evlafen.app.event;

/**
 * Asks the thread screen to open the page chooser.
 */
public class FloorJumpEvent2 {
    private double randomKey;

    public FloorJumpEvent2(double randomKey) {
        this.randomKey = randomKey;
    }

    public double getRandomKey() {
        return randomKey;
    }
}
