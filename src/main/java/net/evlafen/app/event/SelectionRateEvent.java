/*
 * Pairs a double rate with an int index, both stored as given; neither is range checked.
 */
package net.evlafen.app.event;

public class SelectionRateEvent {
    private double rate;
    private int index;

    public SelectionRateEvent(double rate, int index) {
        this.index = index;
        this.rate = rate;
    }

    public int getIndex() {
        return index;
    }

    public double getRate() {
        return rate;
    }
}
