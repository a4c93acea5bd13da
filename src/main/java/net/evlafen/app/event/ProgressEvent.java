package net.evlafen.app.event;

/**
 * The random key, tid and pid are stored as given; nothing checks that they agree.
 */
public class ProgressEvent {
    private String author;
    private double randomKey;

    private int tid;
    private int pid;

    public ProgressEvent(double randomKey, int tid, int pid, String author) {
        this.randomKey = randomKey;
        this.tid = tid;
        this.pid = pid;
        this.author = author;
    }

    public String getAuthor() {
        return author;
    }

    public int getPid() {
        return pid;
    }

    public double getRandomKey() {
        return randomKey;
    }

    public int getTid() {
        return tid;
    }
}
