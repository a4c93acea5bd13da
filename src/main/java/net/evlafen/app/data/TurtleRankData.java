/*
 * Holds a list of L rows where point is a float but avgtime is text, so comparing times needs
 * parsing.
 */
package net.evlafen.app.data;

import java.util.List;

public class TurtleRankData {
    public List<L> list;

    public class L {
        /** 累积得分 */
        public float point;
        /** 排名 */
        public int order;
        public String username;
        public int uid;
        public String avgtime;
        public String grouptitle;
        public String osspath;
        /** 等级 */
        public int level;
    }
}
