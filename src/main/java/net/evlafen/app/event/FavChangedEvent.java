package net.evlafen.app.event;

/**
 * Posted when a thread was favourited (1 or 0, the server's do_success_N) or removed (2), with the list
 * position it was opened from (-1 when none).
 */
public class FavChangedEvent {
    private int action;
    private int tid;
    private int position;

    public FavChangedEvent(int action, int tid, int position) {
        this.action = action;
        this.tid = tid;
        this.position = position;
    }

    public int getAction() {
        return action;
    }

    public int getType() {
        return action;
    }

    public int getStatus() {
        return action;
    }

    public int getTid() {
        return tid;
    }

    public int getPosition() {
        return position;
    }
}
