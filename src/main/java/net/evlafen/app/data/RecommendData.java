package net.evlafen.app.data;

import java.util.List;

/**
 * Holds a list of R items and an isqiandao int.
 */
public class RecommendData {
    public List<R> data;
    public int isqiandao;
    public class R {
        public String pic;
        public String summary;
        public F fields;
        public int id;
        public String title;

    /**
     * F is declared inside R, so its full name is RecommendData.R.F and an instance needs an R.
     */
    public class F {
        public int authorid;
        public String dateline;
        public String forumname;
        public String origntypename;
        public String author;
    }
}
}
