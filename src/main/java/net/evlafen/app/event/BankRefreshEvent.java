/*
 * An empty marker type with no fields; only its class is meaningful.
 */
package net.evlafen.app.event;

public class BankRefreshEvent {
}
