package net.evlafen.app.event;

/**
 * Whom the user follows changed (members were followed from the recommendations).
 */
public class FollowChangedEvent {
}
