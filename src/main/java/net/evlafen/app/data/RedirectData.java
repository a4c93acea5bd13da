/*
 * Holds four ints, tid, pid, typeid and page, each 0 until set.
 */
package net.evlafen.app.data;

public class RedirectData {
    public int tid;
    public int pid;
    public int typeid;
    public int page;
}
