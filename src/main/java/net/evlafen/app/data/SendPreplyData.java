/*
 * Holds a new reply's id, author fields, text, dateline and osspath.
 */
package net.evlafen.app.data;

public class SendPreplyData {
    public int newrid;
    public int uid;
    public String username;
    public String reply;
    public String dateline;
    public String osspath;
}
