package net.evlafen.app.event;

/**
 * Posted when the user picks "choose from the gallery" in the photo chooser sheet.
 */
public class SelectImageEvent {
}
