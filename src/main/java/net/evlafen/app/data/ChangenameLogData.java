/*
 * Wraps a list of L entries, each holding price and pricetype as ints and dateline, oldusername
 * and newusername as Strings.
 */
package net.evlafen.app.data;

import java.util.List;

public class ChangenameLogData {
    public List<L> list;

    public class L {
        public int price;
        public int pricetype;
        public String dateline;
        public String oldusername;
        public String newusername;
    }
}
