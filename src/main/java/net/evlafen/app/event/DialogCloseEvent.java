package net.evlafen.app.event;

/**
 * The newbie-question dialog closed: confirmed when the questions were passed, otherwise the
 * screen that showed it gives up.
 */
public class DialogCloseEvent {
    private final boolean confirmed;

    public DialogCloseEvent(boolean confirmed) {
        this.confirmed = confirmed;
    }

    public boolean isConfirmed() {
        return confirmed;
    }
}
