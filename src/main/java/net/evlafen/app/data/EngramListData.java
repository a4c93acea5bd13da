/*
 * Paged list of EngramListEntry items plus a recommendlist of Hotmemberlist objects from the bean
 * package. Each entry has the same fields as EngramDetailData's EngramEntry except
 * recommendlistavt, yet the two sets of classes are separate types, so one cannot be passed where
 * the other is expected.
 */
package net.evlafen.app.data;

import java.util.List;

import net.evlafen.app.bean.Hotmemberlist;

public class EngramListData {

    public int page;
    public int maxpage;
    public int count;
    public int tpp;

    public List<EngramListEntry> data;
    public List<Hotmemberlist> recommendlist;

    public class EngramListEntry {
        public String cutmessage;
        public String pksticker;
        public String message;
        public String username;
        public List<EngramListEntryPic> piclist;
        /**
         * bililist and linklist hold one object each and stay null when not set, so code reading
         * them must check for null first.
         */
        public EngramListEntryBilibili bililist;
        public EngramListEntryLink linklist;
        public int uid;
        public int permission;
        public String dateline;
        public String osspath;
        public int doid;
        public int recommends;
        public int islike;
        public int replynum;
        public int status;
        public int poststatus;

        public class EngramListEntryPic {
            public int width;
            public int height;
            public String opath;
            public String path;
        }

        public class EngramListEntryBilibili {
            public String pic;
            public String title;
            public String bvid;
        }

        /**
         * Has the same six fields as EngramDetailData's EngramEntryLink, declared in a different
         * order.
         */
        public class EngramListEntryLink {
            public String host;
            public int oneid;
            public int secondid;
            public String url;
            public String title;
            public String type;
        }
    }
}
