package net.evlafen.app.event;

/**
 * A comment (message) to send, in reply to the comment at list position.
 */
public class AddCommentViewEvent {
    private String message;
    private int position;

    public AddCommentViewEvent(String message, int position) {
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
