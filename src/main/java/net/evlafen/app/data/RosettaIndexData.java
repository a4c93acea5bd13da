/*
 * Holds a list of D rows with tpp, count and maxpage.
 */
package net.evlafen.app.data;

import java.util.List;

public class RosettaIndexData {
    public int tpp;
    public int count;
    public int maxpage;
    public List<D> data;

    public class D {
        /**
         * endtime and starttime are ints, not the dateline text used in other classes.
         */
        public int endtime;
        public int price;
        public int reward;
        public int level;
        public int starttime;
        public float point;
        public int roid;
    }
}
