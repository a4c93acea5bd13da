/*
 * Paged list with count, maxpage and tpp; each F holds uid plus username, note, recentnote and
 * osspath as Strings.
 */
package net.evlafen.app.data;

import java.util.List;

public class FriendData {
    public int count;
    public int maxpage;
    public int tpp;

    public List<F> list;

    public class F {
        public int uid;
        public String username;
        public String note;
        public String recentnote;
        public String osspath;
    }
}
