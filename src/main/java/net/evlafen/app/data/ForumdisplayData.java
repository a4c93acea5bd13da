/*
 * Holds the paging values page, maxpage and tpp, threadcount and one E object in forum. It also
 * has a list of S entries with sublistcount and a list of F rows in forum_threadlist.
 * threadtypes_b and threadtypes_m are separate lists, one of Strings and one of Integers, and
 * nothing here pairs them by index or keeps their lengths equal.
 */
package net.evlafen.app.data;

import java.util.List;

public class ForumdisplayData {
    public int page;
    public int maxpage;
    public int tpp;
    public int threadcount;
    public E forum;
    public List<S> sublist;
    public int sublistcount;
    public List<F> forum_threadlist;
    public List<String> threadtypes_b;
    public List<Integer> threadtypes_m;

    public class E {
        public String name;
        public String description;
        /**
         * posts and threads are ints in E, while S keeps posts and todayposts as Strings.
         */
        public int posts;
        public int threads;
        public String iconpath;
        public String bgpath;
        public String bgcolor;

    }

    public class S {
        public int fid;
        public String name;
        public String description;
        public String posts;
        public String todayposts;
        public String iconpath;
    }

    public class F {
        public int tid;
        public int typeid;
        public int displayorder;
        public int isbold;
        public int price;
        public String author;
        public int authorid;
        public String subject;
        public String dateline;
        public String lastpost;
        /**
         * views and allreplies are Strings in F, although favtimes, recommend and similar counts
         * are ints, so arithmetic on them needs parsing first.
         */
        public String views;
        public String allreplies;
        public String typename;
        public int digest;
        public int iconid;
        public String message;
        public int favtimes;
        public int replycredit;
        public int sortid;
        public int recommend;
        public int recommend_add;
        public int isfav;
        public String threadimage;
        public String appcolor;
        public int imageheight;
        public int islike;
        public String authoravt;
    }
}
