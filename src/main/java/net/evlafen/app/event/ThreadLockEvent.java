package net.evlafen.app.event;

/**
 * Asks the thread screen to open the tip (rate) dialog for a post and its author.
 */
public class ThreadLockEvent {
    private double random;
    private int pid;
    private int authorId;

    public ThreadLockEvent(double random, int pid, int authorId) {
        this.random = random;
        this.pid = pid;
        this.authorId = authorId;
    }

    public double getRandom() {
        return random;
    }

    public int getPid() {
        return pid;
    }

    public int getAuthorId() {
        return authorId;
    }
}
