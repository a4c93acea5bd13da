package net.evlafen.app.event;

/**
 * Carries one name.
 */
public class NameEvent {
    private String name;

    public NameEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
