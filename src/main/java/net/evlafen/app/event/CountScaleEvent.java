package net.evlafen.app.event;

/**
 * The random key comes before count in the arguments.
 */
public class CountScaleEvent {
    private int count;
    private double randomKey;

    public CountScaleEvent(double randomKey, int count) {
        this.count = count;
        this.randomKey = randomKey;
    }

    public int getCount() {
        return count;
    }

    public double getRandomKey() {
        return randomKey;
    }
}
