package net.evlafen.app.event;

public class IndexOffsetEvent {
    private double randomKey;
    private int index;

    /**
     * The random key is a double and comes before the index.
     */
    public IndexOffsetEvent(double randomKey, int index) {
        this.index = index;
        this.randomKey = randomKey;
    }

    public int getIndex() {
        return index;
    }

    public double getRandomKey() {
        return randomKey;
    }
}
