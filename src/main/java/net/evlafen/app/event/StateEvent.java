package net.evlafen.app.event;

/**
 * Carries a state code from a page.
 */
public class StateEvent {
    private int state;

    public StateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
