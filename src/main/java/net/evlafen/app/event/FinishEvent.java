package net.evlafen.app.event;

/**
 * The account screens close: the session they showed has ended.
 */
public class FinishEvent {
}
