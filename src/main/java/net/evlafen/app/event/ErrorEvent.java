package net.evlafen.app.event;

public class ErrorEvent {
    private String message;
    private int position;

    /**
     * Only the position is supplied; getMessage returns null.
     */
    public ErrorEvent(int position) {
        this.position = position;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public int getPosition() {
        return position;
    }
}
