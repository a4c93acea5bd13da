/*
 * Holds cover, name, desc, isfollow and follownum, the paging values tpp and maxpage, and a list
 * of C entries with eleven fields each.
 */
package net.evlafen.app.data;

import java.util.List;

public class CollectionViewData {
    public String cover;
    public String name;
    public String desc;
    public int isfollow;
    public int follownum;
    public int tpp;
    public int maxpage;
    public List<C> data;

    public class C {
        public int authorid;
        public String subject;
        /**
         * allreplies is an int here, while Viewpostlist and Viewthreadlist keep allreplies as a
         * String.
         */
        public int allreplies;
        public int tid;
        public int recommend_add;
        public String author;
        public String authoravt;
        public String dateline;
        public int typeid;
        public String reason;
        public int price;
    }
}
