package net.evlafen.app.event;

/**
 * Tells the thread screen that the competition sign-up changed.
 */
public class CompetitionUpdateEvent {
    public CompetitionUpdateEvent() {
    }
}
