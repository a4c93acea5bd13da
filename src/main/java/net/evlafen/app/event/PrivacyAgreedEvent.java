package net.evlafen.app.event;

/**
 * Posted once the user agrees to the privacy terms; the splash screen then goes on to the app.
 */
public class PrivacyAgreedEvent {
}
