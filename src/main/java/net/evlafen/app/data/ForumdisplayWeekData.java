/*
 * Has the same paging and header layout as ForumdisplayData, minus tpp and the S list, plus
 * guide_group, guide_rule and a P object in guide_pass. Its E and F are separate types from
 * ForumdisplayData's. This F keeps fewer fields, adds issticky, and adds a nested PI object in
 * puzzleinfo.
 */
package net.evlafen.app.data;

import java.util.List;

public class ForumdisplayWeekData {
    public int page;
    public int maxpage;
    public E forum;
    public int threadcount;
    public List<F> forum_threadlist;
    public List<String> threadtypes_b;
    public List<Integer> threadtypes_m;
    public int guide_group;
    public P guide_pass;
    public int guide_rule;

    public class E {
        public String name;
        public String description;
        public int posts;
        public int threads;
        public String iconpath;
        public String bgpath;
        public String bgcolor;
    }

    public class F {
        public int tid;
        public int typeid;
        public String typename;
        public String subject;
        public String dateline;
        public int displayorder;
        public String lastpost;
        public String allreplies;
        public int isfav;
        public int favtimes;
        public PI puzzleinfo;
        public int recommend_add;
        public int islike;
        public int issticky;

        public class PI {
            public int tid;
            public String osspath;
            public int authorid;
            public String username;
            /**
             * point is a float, so values with decimals may not be stored exactly; endtime is a
             * String and needs parsing before any time comparison.
             */
            public float point;
            public String summary;
            public int answertid;
            public int scoretid;
            public String endtime;
            public int isover;
            public int type;
            public int num;
            public int isbest;
            public String cover;
        }
    }

    /**
     * P holds qualify and ispass as ints and passreason as a String. guide_pass is null when
     * unset, while guide_group and guide_rule read 0.
     */
    public class P {
        public int qualify;
        public int ispass;
        public String passreason;
    }
}
