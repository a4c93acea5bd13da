/*
 * Declares a class with no fields, methods or state.
 */
package net.evlafen.app.data;

public class EmptyData {
}
