/*
 * Paged list of R entries with count, page, tpp and maxpage; each R has recommenduid plus three
 * Strings.
 */
package net.evlafen.app.data;

import java.util.List;

public class EngramRecommendlistData {
    public int count;
    public int page;
    public int tpp;
    public int maxpage;
    public List<R> list;

    public class R {
        public int recommenduid;
        public String username;
        public String osspath;
        public String dateline;
    }
}
