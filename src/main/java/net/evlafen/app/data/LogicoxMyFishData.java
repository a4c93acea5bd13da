/*
 * Holds one page of L records with maxpage, page and tpp counters; every field is public and
 * unchecked.
 */
package net.evlafen.app.data;

import java.util.List;

public class LogicoxMyFishData {
    public List<L> data;
    public int maxpage;
    public int page;
    public int tpp;
    public class L {
        public int difficulty;
        public String starttime;
        public String usetime;
        /**
         * isright is an int, so nothing here limits it to 0 or 1.
         */
        public int isright;
        public int porder;
    }
}
