/*
 * Carries a single dismissed flag that is fixed at construction.
 */
package net.evlafen.app.event;

public class DismissEvent {
    private boolean dismissed;

    public DismissEvent(boolean dismissed) {
        this.dismissed = dismissed;
    }

    public boolean isDismissed() {
        return dismissed;
    }
}
