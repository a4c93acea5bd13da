/*
 * Holds one reply flat, with the same fields as PreplyData.R but as a separate top-level type, so
 * neither can be assigned to the other.
 */
package net.evlafen.app.data;

public class PreplySingleData {
    public int uid;
    public String reply;
    public String dateline;
    public int rid;
    /** 被回复的回复者ID */
    public int tuid;
    /** 被回复的回复者用户名 */
    public String tusername;
    public int authorid;
    public String username;
    public int pid;
    public String osspath;
    public int anonymous;
}
