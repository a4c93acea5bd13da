/*
 * Declares a type with no fields or methods, so it carries no data.
 */
package net.evlafen.app.event;

public class BlankEvent {
}
