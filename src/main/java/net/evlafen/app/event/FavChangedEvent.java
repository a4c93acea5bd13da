package net.evlafen.app.event;

/**
 * A thread's favourite changed from a list row: action 1 added, 2 removed, 0 added to another
 * list (counts only if the thread was not a favourite yet); tid and the row's position let the
 * list update that row.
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

    public int getTid() {
        return tid;
    }

    public int getPosition() {
        return position;
    }
}
