package net.evlafen.app.event;

/**
 * The login state changed; true when the user must log in again.
 */
public class LoginStateEvent {
    private final boolean changed;

    public LoginStateEvent(boolean changed) {
        this.changed = changed;
    }

    public boolean isChanged() {
        return changed;
    }
}
