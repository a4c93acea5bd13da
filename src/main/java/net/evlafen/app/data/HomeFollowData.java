/*
 * Holds tpp, page and isqiandao with a list of N rows of twenty-seven fields each. All of them are
 * public and default to 0 or null.
 */
package net.evlafen.app.data;

import java.util.List;

public class HomeFollowData {
    public int tpp;
    public int page;
    public int isqiandao;

    public List<N> data;

    public class N {
        public int tid;
        public String subject;
        public int price;
        public int typeid;
        public int sortid;
        public String dateline;
        public int iconid;
        public int recommend;
        public int recommend_add;
        public String type;
        /**
         * allreplies is a String while replies and views are ints, so comparing the two reply
         * fields needs a parse first.
         */
        public String allreplies;
        public int views;
        public String threadimage;
        public String fname;
        public int fid;
        public int puzzletype;
        /**
         * overtime is kept as a String, so time comparisons need it parsed first.
         */
        public String overtime;
        public String author;
        public int authorid;
        public String message;
        public int replycredit;
        public int favtimes;
        public int isfav;
        public int replies;
        public int islike;
        public int puzzleover;
        public String authoravt;
    }
}
