/*
 * Holds one page of NoticeItem rows with count, perpage and maxpage, plus two new-item counters.
 */
package net.evlafen.app.data;

import java.util.List;

public class NoticeData {
    public int count;
    public int perpage;
    public List<NoticeItem> list;
    public int maxpage;
    public int newnoticenum;
    public int newpmnum;

    public class NoticeItem {
        public String message;
        /**
         * message and omessage are kept as separate strings, and nothing here derives one from the
         * other.
         */
        public String omessage;
        public String dateline;
        public int tid;
        public String from_idtype;
        public String osspath;
        public int id;
        public int pid;
        public int authorid;
        /**
         * isnew is an int flag with no enforced range.
         */
        public int isnew;
    }
}
