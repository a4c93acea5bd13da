/*
 * One page of lesson comments with per, total and maxpage; each CommentItem carries the seven
 * values that LearnLessonCommentlist holds.
 */
package net.evlafen.app.data;

import java.util.List;

public class LearnLessonCommentData {
    public List<CommentItem> commentlist;
    public int per;
    public int total;
    public int maxpage;

    public class CommentItem {
        public int rid;
        public int uid;
        public int tuid;
        public String username;
        public String tusername;
        public String reply;
        public String dateline;
    }
}
