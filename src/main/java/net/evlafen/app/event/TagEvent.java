/*
 * Pairs a tag string with an active flag, both fixed at construction.
 */
package net.evlafen.app.event;

public class TagEvent {
    private String tag;
    private boolean active;

    public TagEvent(String tag, boolean active) {
        this.tag = tag;
        this.active = active;
    }

    public String getTag() {
        return tag;
    }

    public boolean isActive() {
        return active;
    }
}
