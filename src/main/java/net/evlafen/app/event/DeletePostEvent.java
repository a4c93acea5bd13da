package net.evlafen.app.event;

/**
 * Asks the thread screen to delete a post; first is 1 for the thread's first post.
 */
public class DeletePostEvent {
    private double randomKey;
    private int tid;
    private int pid;
    private int first;

    public DeletePostEvent(double randomKey, int tid, int pid, int first) {
        this.randomKey = randomKey;
        this.tid = tid;
        this.pid = pid;
        this.first = first;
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

    public int getFirst() {
        return first;
    }
}
