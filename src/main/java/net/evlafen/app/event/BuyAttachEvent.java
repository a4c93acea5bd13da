package net.evlafen.app.event;

/**
 * Asks the thread screen to buy a paid attachment of a post.
 */
public class BuyAttachEvent {
    private double randomKey;
    private int tid;
    private int pid;
    private int aid;

    public BuyAttachEvent(double randomKey, int tid, int pid, int aid) {
        this.randomKey = randomKey;
        this.tid = tid;
        this.pid = pid;
        this.aid = aid;
    }

    public double getRandomKey() {
        return randomKey;
    }

    public int getTid() {
        return tid;
    }

    public int getPid() {
        return pid;
    }

    public int getAid() {
        return aid;
    }
}
