/*
 * Holds a randomKey and a position. No constructor or setter assigns count, so getCount always
 * returns 0.
 */
package net.evlafen.app.event;

public class OffsetEvent {
    private double randomKey;
    private int position;

    private int count;

    public OffsetEvent(double randomKey, int position) {
        this.position = position;
        this.randomKey = randomKey;
    }

    public int getCount() {
        return count;
    }

    public int getPosition() {
        return position;
    }

    public double getRandomKey() {
        return randomKey;
    }
}
