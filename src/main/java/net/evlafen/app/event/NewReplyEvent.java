package net.evlafen.app.event;

/**
 * Posted once a reply is stored, with the thread and the new post.
 */
public class NewReplyEvent {
    private int tid;
    private int pid;

    public NewReplyEvent(int tid, int pid) {
        this.tid = tid;
        this.pid = pid;
    }

    public int getTid() {
        return tid;
    }

    public int getPid() {
        return pid;
    }
}
