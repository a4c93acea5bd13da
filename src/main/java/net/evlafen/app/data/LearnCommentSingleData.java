/*
 * Mutable shape of one comment, with the same seven values that LearnLessonCommentlist stores.
 */
package net.evlafen.app.data;

public class LearnCommentSingleData {
    public int rid;
    public int uid;
    public int tuid;
    public String username;
    public String tusername;
    public String reply;
    public String dateline;
}
