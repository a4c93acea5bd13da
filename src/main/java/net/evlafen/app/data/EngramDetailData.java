package net.evlafen.app.data;

import java.util.List;

/**
 * Detail page; data holds entries and clist holds comments, paged by dpage, maxdpage and dpp.
 */
public class EngramDetailData {
    public int isfriend;
    public int isfollow;
    public int maxdpage;
    public int dpage;
    public int dpp;
    public List<E> data;
    public List<C> clist;

    /**
     * bililist and linklist are single objects, so each entry has at most one of each; piclist may
     * hold several.
     */
    public class E {
        public String cutmessage;
        public int status;
        public int islike;
        public List<String> recommendlistavt;
        public int recommends;
        public String username;
        public String dateline;
        public B bililist;
        public int permission;
        public L linklist;
        public int uid;
        public List<P> piclist;
        public int replynum;
        public String pksticker;
        public int doid;
        public String message;
        public int poststatus;
        public String osspath;

        public class B {
            public String pic;
            public String title;
            public String bvid;
        }

        /**
         * width and height allow layout before the image at path loads.
         */
        public class P {
            public int width;
            public int height;
            public String opath;
            public String path;
        }

        public class L {
            public String title;
            public String url;
            public String host;
            public int oneid;
            public int secondid;
            public String type;
        }
    }

    /**
     * upid is a string while id is an int, so comparisons between them need conversion.
     */
    public class C {
        public String upusername;
        public int upuid;
        public int uid;
        public String username;
        public String dateline;
        public int id;
        public int layer;
        public String message;
        public String upid;
        public String osspath;
    }
}
