/*
 * Immutable holder for one passed flag, stored exactly as given.
 */
package net.evlafen.app.event;

public class ToggleEvent2 {
    private boolean passed;

    public ToggleEvent2(boolean passed) {
        this.passed = passed;
    }

    public boolean isPassed() {
        return passed;
    }
}
