package net.evlafen.app.event;

/**
 * Posted after a post was edited or got a new floor comment; newReply is true for the latter.
 */
public class PostUpdatedEvent {
    private int tid;
    private int pid;
    private boolean newReply;

    public PostUpdatedEvent(int tid, int pid, boolean newReply) {
        this.tid = tid;
        this.pid = pid;
        this.newReply = newReply;
    }

    public int getTid() {
        return tid;
    }

    public int getPid() {
        return pid;
    }

    public int getPostId() {
        return pid;
    }

    public boolean isNewReply() {
        return newReply;
    }
}
