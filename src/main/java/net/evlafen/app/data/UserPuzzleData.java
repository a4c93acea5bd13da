/*
 * Holds a page of F rows with perpage, maxpage and count, but carries no current page field.
 */
package net.evlafen.app.data;

import java.util.List;

public class UserPuzzleData {
    public int perpage;
    public int maxpage;
    public int count;
    public List<F> data;

    public class F {
        public int tid;
        public String message;
        public int sortid;
        public int fid;
        public String subject;
        public String image;
    }
}
