/*
 * Holds one page of D puzzle rows with tpp, count, maxpage, page and mylevel.
 */
package net.evlafen.app.data;

import java.util.List;

public class TurtleIndexData {
    public int tpp;
    public int count;
    public int maxpage;
    public int mylevel;
    public int page;
    public List<D> data;

    public class D {
        public int puzzleid;
        public int grade;
        public int price;
        public int reward;
        public String cover;
        public int level;
        public String subject;
    }
}
