/*
 * Wraps a single int maxpoint, which is 0 until assigned.
 */
package net.evlafen.app.data;

public class SolveLzData {
    public int maxpoint;
}
