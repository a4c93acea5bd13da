package net.evlafen.app.event;

/**
 * Posted when the user picks "take a photo" in the photo chooser sheet.
 */
public class TakePhotoEvent {
}
