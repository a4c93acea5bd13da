/*
 * Carries a single list of L ranking rows, each with user, group, timing and point fields.
 */
package net.evlafen.app.data;

import java.util.List;

public class LogicoxRankData {
    public List<L> list;
    public class L {
        public String username;
        public int uid;
        public String grouptitle;
        public String osspath;
        /**
         * avgtime and avgtotimes are text, so any arithmetic on them needs parsing first.
         */
        public String avgtime;
        public String avgtotimes;
        public float allpoints;
        public int order;
        public String acc;
    }
}
