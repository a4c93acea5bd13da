/*
 * Declares two inner types and has no fields of its own: S with score and rank percentage fields,
 * and E with merit and rank ints. Both are non-static, so building either needs a RatePuzzleData
 * instance.
 */
package net.evlafen.app.data;

public class RatePuzzleData {
    public class S {
        /**
         * The rank percent fields are strings while point is a double, so combining them needs
         * parsing.
         */
        public String rank3_percent;
        /** 逻辑分 */
        public int logic;
        public int ability;
        public int story;
        public int imagination;
        public String rank4_percent;
        public double point;
        public int plot;
        public int trick;
        public String rank5_percent;
        public String rank1_percent;
        public String rank2_percent;
    }

    public class E {
        public int merit1;
        /** 我的排名 */
        public int myrank;
        public int merit2;
    }
}
