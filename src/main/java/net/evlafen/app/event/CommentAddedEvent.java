package net.evlafen.app.event;

/**
 * A lesson comment was added: the lesson page counts it.
 */
public class CommentAddedEvent {
}
