package net.evlafen.app.event;

/**
 * The member logged out; the drawer screens send the logout with the formhash it carries.
 */
public class LogoutEvent {
    private final String message;

    public LogoutEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
