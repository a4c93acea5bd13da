/*
 * Holds a list of F rows with maxpage and tpp, but carries no current page field.
 */
package net.evlafen.app.data;

import java.util.List;

public class MySolvepuzzleData {
    public List<F> list;
    public int maxpage;
    public int tpp;

    public class F {
        public String subject;
        public int score;
        public String type;
        public int iconid;
        public int tid;
        public String dateline;
    }
}
