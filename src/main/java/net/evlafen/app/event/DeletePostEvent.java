package net.evlafen.app.event;

/**
 * Asks the thread screen to delete a post; position 1 is the thread's first post.
 */
public class DeletePostEvent {
    private double randomKey;
    private int tid;
    private int pid;
    private int position;

    public DeletePostEvent(double randomKey, int tid, int pid, int position) {
        this.randomKey = randomKey;
        this.tid = tid;
        this.pid = pid;
        this.position = position;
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

    public int getPosition() {
        return position;
    }
}
