package net.evlafen.app.event;

/**
 * An engram was posted: the lists that show it refresh.
 */
public class PostSentEvent {
}
