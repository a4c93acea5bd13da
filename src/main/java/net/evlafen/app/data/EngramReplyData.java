/*
 * Five values: newid and layer as ints, and message, dateline and upid as Strings.
 */
package net.evlafen.app.data;

public class EngramReplyData {
    public int newid;
    public String message;
    public String dateline;
    public String upid;
    public int layer;
}
