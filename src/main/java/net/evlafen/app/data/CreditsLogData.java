/*
 * Paged log with tpp and maxpage plus a list of L entries whose four fields, credit included, are
 * all Strings.
 */
package net.evlafen.app.data;

import java.util.List;

public class CreditsLogData {
    public int tpp;
    public int maxpage;
    public List<L> list;

    public class L {
        public String optype;
        public String dateline;
        public String opinfo;
        public String credit;
    }
}
