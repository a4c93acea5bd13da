/*
 * Carries one enabled flag, read through getEnabled rather than an is-style getter.
 */
package net.evlafen.app.event;

public class ToggleEvent {
    private boolean enabled;

    public ToggleEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
