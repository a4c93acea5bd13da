/*
 * Paged list clist of C entries, each with cid and type as ints and dateline, title, content and
 * statu as Strings.
 */
package net.evlafen.app.data;

import java.util.List;

public class CrimeData {
    public int maxpage;
    public int tpp;
    public List<C> clist;

    public class C {
        public int cid;
        public int type;
        public String dateline;
        public String title;
        public String content;
        public String statu;
    }
}
