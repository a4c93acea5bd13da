/*
 * Holds tpp and page with a list of N rows of fifteen fields each. allreplies and lastpost are
 * Strings, while recommend, recommend_add and favtimes are ints.
 */
package net.evlafen.app.data;

import java.util.List;

public class HomeNoveleData {
    public int tpp;
    public int page;

    public List<N> data;

    public class N {
        public String subject;

        public int tid;

        public String allreplies;

        public String type;

        public String lastpost;

        public int recommend;

        public int recommend_add;

        public String message;

        public int favtimes;

        public int authorid;

        public int isfav;

        public String authoravt;

        public String author;

        public String threadimage;

        public int islike;

    }
}
