/*
 * Paged list of C entries, each with ctid, updated, cover and name, alongside the counters tpp,
 * count and maxpage.
 */
package net.evlafen.app.data;

import java.util.List;

public class CollectionsData {
    public int tpp;
    public int count;
    public int maxpage;
    public List<C> data;

    public class C {
        public int ctid;
        public int updated;
        public String cover;
        public String name;
    }
}
