package net.evlafen.app.event;

/**
 * Asks the thread screen to show the thread's payments.
 */
public class BuyListEvent {
    private double randomKey;
    private int tid;

    public BuyListEvent(double randomKey, int tid) {
        this.randomKey = randomKey;
        this.tid = tid;
    }

    public double getRandomKey() {
        return randomKey;
    }

    public int getTid() {
        return tid;
    }
}
