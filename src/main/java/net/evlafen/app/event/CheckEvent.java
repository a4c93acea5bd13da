/*
 * Carries a single checked flag that is fixed at construction.
 */
package net.evlafen.app.event;

public class CheckEvent {
    private boolean checked;

    public CheckEvent(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }
}
