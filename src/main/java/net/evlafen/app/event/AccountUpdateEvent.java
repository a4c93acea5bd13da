package net.evlafen.app.event;

/**
 * The account's e-mail or phone changed: the new value, and which of the two it is.
 */
public class AccountUpdateEvent {
    private final String value;
    private final boolean email;

    public AccountUpdateEvent(String value, boolean email) {
        this.value = value;
        this.email = email;
    }

    public String getValue() {
        return value;
    }

    public boolean isEmail() {
        return email;
    }
}
