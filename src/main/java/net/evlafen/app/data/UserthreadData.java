/*
 * Holds a list of F rows with tpp and count.
 */
package net.evlafen.app.data;

import java.util.List;

public class UserthreadData {
    public int tpp;
    public int count;
    public List<F> data;

    public class F {
        public String lastpost;
        /**
         * allreplies and views are text, so numeric use needs parsing.
         */
        public String allreplies;
        public String views;
        public String subject;
        /**
         * islike and isfav are int flags with no enforced range, while favtimes and recommend_add
         * are int counts.
         */
        public int islike;
        public int tid;
        public int favtimes;
        public int typeid;
        public int isfav;
        public String forumname;
        public int recommend_add;
        public String dateline;
        public String type;
        public String message;
        public String threadimage;
    }
}
