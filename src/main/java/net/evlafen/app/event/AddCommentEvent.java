package net.evlafen.app.event;

/**
 * A comment (message) on the talk at list position.
 */
public class AddCommentEvent {
    private String message;
    private int position;

    public AddCommentEvent(String message, int position) {
        this.message = message;
        this.position = position;
    }

    public String getMessage() {
        return message;
    }

    public int getPosition() {
        return position;
    }
}
