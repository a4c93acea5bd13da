/*
 * One page of subject comments with per and maxpage; each CommentItem matches the five values of
 * LearnSubjectCommentlist.
 */
package net.evlafen.app.data;

import java.util.List;

public class LearnSubjectCommentData {
    public List<CommentItem> commentlist;
    public int per;
    public int maxpage;

    public class CommentItem {
        public int rid;
        public int uid;
        public String username;
        public String reply;
        public String dateline;
    }
}
