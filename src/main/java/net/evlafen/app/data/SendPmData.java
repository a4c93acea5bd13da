/*
 * Wraps a single int pmid, which is 0 until assigned.
 */
package net.evlafen.app.data;

public class SendPmData {
    public int pmid;
}
