/*
 * List of T rows in threaddata; each has tid, heat, rank and authorid as ints and its other five
 * fields as Strings.
 */
package net.evlafen.app.data;

import java.util.List;

public class HotThreadData {
    public List<T> threaddata;

    public class T {
        public int tid;
        public String type;
        public String subject;
        public String author;
        public int heat;
        public String threadimage;
        public int rank;
        public int authorid;
        public String osspath;
    }
}
