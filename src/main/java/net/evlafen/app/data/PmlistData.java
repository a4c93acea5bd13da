/*
 * Holds one page of PmListItem rows with maxpage, perpage, count and newpmnum counters.
 */
package net.evlafen.app.data;

import java.util.List;

public class PmlistData {
    public int maxpage;
    public int perpage;
    public int newpmnum;
    public int count;
    public List<PmListItem> list;

    public class PmListItem {
        public String lastauthor;
        public String lastdateline;
        public String tousername;
        public String lastsummary;
        public String subject;
        public String osspath;
        public int plid;
        /**
         * isnew is an int flag, and nothing here limits it to 0 or 1.
         */
        public int isnew;
        public int pmtype;
        public int touid;
        public int members;
    }
}
