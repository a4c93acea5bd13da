/*
 * Wraps a single int pid, which reads 0 until assigned.
 */
package net.evlafen.app.data;

public class RosettaAddTalkData {
    public int pid;
}
