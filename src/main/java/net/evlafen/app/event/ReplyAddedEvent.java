package net.evlafen.app.event;

/**
 * A reply was added under the post pid, shown at list position.
 */
public class ReplyAddedEvent {
    private int pid;
    private int position;

    public ReplyAddedEvent(int pid, int position) {
        this.pid = pid;
        this.position = position;
    }

    public int getPid() {
        return pid;
    }

    public int getPosition() {
        return position;
    }
}
