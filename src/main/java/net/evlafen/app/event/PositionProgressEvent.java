package net.evlafen.app.event;

/**
 * Immutable pair of the double random key of the screen the event is meant for and an int position, stored unchecked.
 */
public class PositionProgressEvent {
    private double randomKey;
    private int position;

    /**
     * Parameters arrive as randomKey then position, though fields are assigned position first.
     */
    public PositionProgressEvent(double randomKey, int position) {
        this.position = position;
        this.randomKey = randomKey;
    }

    public int getPosition() {
        return position;
    }

    public double getRandomKey() {
        return randomKey;
    }
}
