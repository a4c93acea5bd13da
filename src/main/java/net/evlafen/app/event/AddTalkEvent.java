package net.evlafen.app.event;

/**
 * A new discussion talk (message) for the Rosetta puzzle roid.
 */
public class AddTalkEvent {
    private String message;
    private int roid;

    public AddTalkEvent(String message, int roid) {
        this.message = message;
        this.roid = roid;
    }

    public String getMessage() {
        return message;
    }

    public int getRoid() {
        return roid;
    }
}
