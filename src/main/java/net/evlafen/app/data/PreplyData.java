/*
 * Holds one page of R replies with page, maxpage and total; nothing here ties total to the list
 * size.
 */
package net.evlafen.app.data;

import java.util.List;

public class PreplyData {
    public int page;
    public int maxpage;
    public List<R> replies;
    /** 评论总数 */
    public int total;

    public class R {
        public int uid;
        public String reply;
        public String dateline;
        public int rid;
        /** 被回复的回复者ID */
        public int tuid;
        /** 被回复的回复者用户名 */
        public String tusername;
        /**
         * R has both uid and authorid as separate fields, and nothing here keeps them equal.
         */
        public int authorid;
        public String username;
        public int pid;
        public String osspath;
        /**
         * anonymous is an int flag with no enforced range.
         */
        public int anonymous;
    }
}
