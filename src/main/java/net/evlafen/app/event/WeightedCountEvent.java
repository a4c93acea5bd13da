/*
 * Pairs a randomKey with an int position. Both are set once in the constructor, have no setters,
 * and never change afterward.
 */
package net.evlafen.app.event;

public class WeightedCountEvent {
    private double randomKey;
    private int position;

    /**
     * The random key comes first, then the position.
     */
    public WeightedCountEvent(double randomKey, int position) {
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
