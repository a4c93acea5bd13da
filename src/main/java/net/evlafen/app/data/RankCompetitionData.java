/*
 * Holds a list of L rows with user fields, order and credits.
 */
package net.evlafen.app.data;

import java.util.List;

public class RankCompetitionData {
    public List<L> list;

    public class L {
        /** 名次 */
        public int order;
        public String username;
        public int uid;
        /**
         * achievement is a nested list, so each inner list can differ in length.
         */
        public List<List<String>> achievement;
        public String osspath;
        public int credits;
    }
}
