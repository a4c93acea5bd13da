/*
 * Holds a list of F rows with maxpage and tpp, and the current page is not carried here.
 */
package net.evlafen.app.data;

import java.util.List;

public class MypuzzleData {
    public List<F> list;
    public int maxpage;
    public int tpp;

    public class F {
        public int iconid;
        public String subject;
        public String type;
        public int authorid;
        public int recommend_add;
        /**
         * allreplies is an int here, while NewsTeenData and UserthreadData hold a field of the
         * same name as a String.
         */
        public int allreplies;
        public String author;
        /** 出题人头像 */
        public String authoravt;
        public int sortid;
        public int tid;
    }
}
