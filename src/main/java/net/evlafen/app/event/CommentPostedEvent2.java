package net.evlafen.app.event;

/**
 * A comment or talk was sent: the input sheet that wrote it clears and closes.
 */
public class CommentPostedEvent2 {
}
