/*
 * Holds a list of F rows with tpp and count.
 */
package net.evlafen.app.data;

import java.util.List;

public class UserpostData {
    public List<F> data;
    public int tpp;
    public int count;

    public class F {
        public int pid;
        /**
         * allreplies, views and posts are strings, so numeric use needs parsing.
         */
        public String allreplies;
        public String subject;
        public String views;
        public int typeid;
        public int tid;
        public String author;
        public String posts;
    }
}
