/*
 * Holds a list of L rows with myrank, myrankid, mypoint and the position fields now_pos, now_pass
 * and count.
 */
package net.evlafen.app.data;

import java.util.List;

public class RankData {
    public String myrank;
    public int myrankid;
    /**
     * mypoint is a String while myrankid is an int, so numeric use of mypoint needs parsing.
     */
    public String mypoint;
    public List<L> list;
    public int now_pos;
    public int now_pass;
    public int count;

    public class L {
        /** 成绩 */
        public String rankpoints;
        public int noworder;
        public String ranktitle;
        public int uid;
        public int rankid;
        /** 用户组 */
        public String grouptitle;
        public String osspath;
        public String username;
    }
}
