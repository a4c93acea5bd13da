package net.evlafen.app.event;

/**
 * Asks the thread screen to like (vote for) a post.
 */
public class NoreplyVoteEvent {
    private double randomKey;
    private int tid;
    private int pid;

    public NoreplyVoteEvent(double randomKey, int tid, int pid) {
        this.randomKey = randomKey;
        this.tid = tid;
        this.pid = pid;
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
}
