/*
 * Holds isfriend and isfollow as ints, the paging values maxdpage, dpage and dpp, a list of
 * EngramEntry items in data and a list of EngramComment items in clist. EngramEntry nests three
 * inner classes for bililist, linklist and piclist. Those classes sit two levels deep, so creating
 * one directly needs an EngramEntry instance.
 */
package net.evlafen.app.data;

import java.util.List;

public class EngramDetailData {
    public int isfriend;
    public int isfollow;
    public int maxdpage;
    public int dpage;
    public int dpp;
    public List<EngramEntry> data;
    public List<EngramComment> clist;

    public class EngramEntry {
        public String cutmessage;
        public int status;
        public int islike;
        public List<String> recommendlistavt;
        public int recommends;
        public String username;
        public String dateline;
        /**
         * Despite their names, bililist and linklist are single objects, not lists; piclist is the
         * only List among the three, and any of them left unset is null.
         */
        public EngramEntryBilibili bililist;
        public int permission;
        public EngramEntryLink linklist;
        public int uid;
        public List<EngramEntryPic> piclist;
        public int replynum;
        public String pksticker;
        public int doid;
        public String message;
        public int poststatus;
        public String osspath;

        public class EngramEntryBilibili {
            public String pic;
            public String title;
            public String bvid;
        }

        public class EngramEntryPic {
            public int width;
            public int height;
            public String opath;
            public String path;
        }

        public class EngramEntryLink {
            public String title;
            public String url;
            public String host;
            public int oneid;
            public int secondid;
            public String type;
        }
    }

    public class EngramComment {
        public String upusername;
        public int upuid;
        public int uid;
        public String username;
        public String dateline;
        public int id;
        public int layer;
        public String message;
        /**
         * upid is a String while id, uid and upuid are ints, so comparing upid with any of them
         * needs a conversion first.
         */
        public String upid;
        public String osspath;
    }
}
