/*
 * Carries a quote request's key and the post's forum, thread and post ids, plus its author, all
 * set in the constructor. fid, tid and pid are all ints, so passing them in the wrong order still
 * compiles and quietly swaps them.
 */
package net.evlafen.app.event;

/**
 * Asks the thread screen to quote a post of the given author.
 */
public class QuotePostEvent {
    private double randomKey;
    private int fid;
    private int tid;
    private int pid;
    private String author;

    public QuotePostEvent(double randomKey, int fid, int tid, int pid, String author) {
        this.randomKey = randomKey;
        this.fid = fid;
        this.tid = tid;
        this.pid = pid;
        this.author = author;
    }

    public double getRandomKey() {
        return randomKey;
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
