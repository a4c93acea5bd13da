package net.evlafen.app.event;

public class IndexWeightEvent {
    private int index;
    private double randomKey;

    /**
     * The random key comes before the index in the arguments.
     */
    public IndexWeightEvent(double randomKey, int index) {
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
