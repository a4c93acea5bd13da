package net.evlafen.app.event;

/**
 * A row of a list changed: its position, which the list rebinds.
 */
public class RefreshEvent {
    private int position;

    public RefreshEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
