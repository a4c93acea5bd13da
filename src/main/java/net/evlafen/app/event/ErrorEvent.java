package net.evlafen.app.event;

public class ErrorEvent {
    private String message;
    private int code;

    /**
     * Only the code is supplied; getMessage returns null.
     */
    public ErrorEvent(int code) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
