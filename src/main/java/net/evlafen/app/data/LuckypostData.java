/*
 * Holds a page of F event rows with page counters and two int tallies, badtimes and goodtimes.
 */
package net.evlafen.app.data;

import java.util.List;

public class LuckypostData {
    public int badtimes;
    public List<F> list;
    public int maxpage;
    public int page;
    public int tpp;
    public int goodtimes;

    public class F {
        /**
         * anonymous is an int flag, and nothing here enforces its range.
         */
        public int anonymous;
        public int credits;
        public String dateline;
        public String event;
        public int pid;
        public int tid;
        public int uid;
        public String username;
    }
}
