/*
 * Pairs an int count with a double rate, with count coming first in the arguments.
 */
package net.evlafen.app.event;

public class RateEvent {
    private double rate;
    private int count;

    public RateEvent(int count, double rate) {
        this.count = count;
        this.rate = rate;
    }

    public double getRate() {
        return rate;
    }

    public int getCount() {
        return count;
    }
}
