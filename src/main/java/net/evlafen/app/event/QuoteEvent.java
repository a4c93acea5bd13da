package net.evlafen.app.event;

/**
 * Asks the thread screen to quote a post: fid, tid, pid and its author.
 */
public class QuoteEvent {
    private double random;
    private int fid;
    private int tid;
    private int pid;
    private String author;

    public QuoteEvent(double random, int fid, int tid, int pid, String author) {
        this.random = random;
        this.fid = fid;
        this.tid = tid;
        this.pid = pid;
        this.author = author;
    }

    public double getRandom() {
        return random;
    }

    public int getFid() {
        return fid;
    }

    public int getTid() {
        return tid;
    }

    public int getPid() {
        return pid;
    }

    public String getAuthor() {
        return author;
    }
}
