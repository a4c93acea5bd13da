/*
 * Collects a user profile from several parts: rank info in RA, space details in S, follow state in
 * F, moreprofiles pairs in P and two TS score blocks. turtle_soup and rosetta share the TS type,
 * so any change to TS reshapes both. Every inner class is non-static and needs a ProfileData
 * instance to be built.
 */
package net.evlafen.app.data;

import java.util.List;

public class ProfileData {
    public RA rankinfo;
    public int isonline;
    public S space;
    public F isfollow;
    public int isblack;
    public List<String> useritem;
    public List<P> moreprofiles;
    public TS turtle_soup;
    public TS rosetta;

    public class RA {
        /** 称号 */
        public String ranktitle;
        public int rankid;
        /** 排名 */
        public int rank;
        /** 积分 */
        public String rankpoints;
        /** 名次 */
        public int order;
    }

    public class S {
        /**
         * The extcredits fields, following and follower are strings, so comparing them as numbers
         * needs parsing, and Integer.parseInt throws on non-numeric text.
         */
        public String extcredits1;
        public String regdate;
        public String username;
        public String extcredits2;
        public String osspath;
        public String groupname;
        public int threads;
        public int posts;
        public List<String> medal;
        /** 关注数 */
        public String following;
        public String extcredits4;
        public String bio;
        public int gender;
        public int groupid;
        public String extcredits5;
        /** 粉丝数 */
        public String follower;
        public String leveltip;
        public String extcredits3;
        public int doings;
        public String profilebg;
        /**
         * groupprogress is a double with no range enforced here.
         */
        public double groupprogress;
        /** 积累在线时间 */
        public int oltime;
        /** 专属勋章数 */
        public int specialnum;
        /** 普通勋章数 */
        public int normalnum;
        /**
         * verifyicon holds boxed Integer values, so unboxing a null element throws
         * NullPointerException.
         */
        public List<Integer> verifyicon;
        public int crimes;
        /** 赞数 */
        public int likes;
        public String extcredits6;
        public String extcredits7;
        public String extcredits8;
    }

    public class TS {
        public float point;
        public int usetime;
        public String unit;
        public int level;
    }

    public class F {
        public int status;
        public int special;
    }

    public class P {
        public String value;
        public String title;
    }
}
