/*
 * Holds a list of L rows plus the my-prefixed credit title and value, now_pos and count.
 */
package net.evlafen.app.data;

import java.util.List;

public class RankCredisData {
    /** 积分类型ID列表 */
    public List<Integer> credits_id;
    public String mycreditstitle;
    public int mycredits;
    /** 积分类型名称列表 */
    public List<String> credits_title;
    public List<L> list;
    public int now_pos;
    public int count;

    public class L {
        public int rank;
        public String username;
        public int uid;
        /** 用户组名称 */
        public String grouptitle;
        /**
         * credit is text, so sorting by it numerically needs parsing.
         */
        public String credit;
        public String osspath;
    }
}
