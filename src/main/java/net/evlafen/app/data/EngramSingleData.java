/*
 * Nine fields, four ints and five Strings; upid is a String unlike uid, doid and id.
 */
package net.evlafen.app.data;

public class EngramSingleData {
    public int uid;
    public int doid;
    public int id;
    public int layer;
    public String username;
    public String dateline;
    public String message;
    public String upid;
    public String osspath;
}
