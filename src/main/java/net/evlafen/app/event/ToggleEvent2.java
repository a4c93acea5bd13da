package net.evlafen.app.event;

/**
 * Immutable holder for a single boolean flag.
 */
public class ToggleEvent2 {
    private boolean bool;

    public ToggleEvent2(boolean bool) {
        this.bool = bool;
    }

    public boolean isBool() {
        return bool;
    }
}
