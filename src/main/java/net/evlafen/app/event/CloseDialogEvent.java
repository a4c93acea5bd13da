package net.evlafen.app.event;

/**
 * Asks an open dialog to close.
 */
public class CloseDialogEvent {
}
