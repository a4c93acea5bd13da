package net.evlafen.app.event;

public class CountRatioEvent {
    private int position;
    private double randomKey;

    /**
     * The random key comes before the position in the arguments.
     */
    public CountRatioEvent(double randomKey, int position) {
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
