/*
 * Carries a single visible flag that is fixed at construction.
 */
package net.evlafen.app.event;

public class VisibilityEvent {
    private boolean visible;

    public VisibilityEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
