package net.evlafen.app.event;

public class MessageEvent {
    private String message;

    // constructor
    public MessageEvent(String message) {
        this.message = message;
    }

    // getter
    public String getMessage() {
        return message;
    }
}
