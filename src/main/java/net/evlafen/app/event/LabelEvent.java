/*
 * Wraps one label string that has no setter after construction.
 */
package net.evlafen.app.event;

public class LabelEvent {
    private String label;

    public LabelEvent(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
