package net.evlafen.app.event;

/**
 * Asks for every post in the thread again (ViewthreadExtraDialog); only its type tells.
 */
public class ShowAllPostEvent {
}
