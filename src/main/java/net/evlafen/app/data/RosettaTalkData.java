/*
 * Holds one page of P posts, and each post carries its own preplylist of PR replies and a
 * preplytotal count.
 */
package net.evlafen.app.data;

import java.util.List;

public class RosettaTalkData {
    public int page;
    public int maxpage;
    /** 评论总数 */
    public int total;
    public int per;
    public List<P> postlist;

    public class P {
        public String author;
        public int authorid;
        public String dateline;
        public String message;
        public int pid;
        public String authoravt;
        /**
         * preplytotal is a separate int, so it can differ from the size of preplylist; nothing
         * here links them.
         */
        public int preplytotal;
        public List<PR> preplylist;

        /**
         * PR is nested two levels deep, so building one needs a RosettaTalkData instance and then
         * a P.
         */
        public class PR {
            /** 回复内容 */
            public String reply;
            /** 被回复者用户名 */
            public String tusername;
            /** 回复者用户名 */
            public String username;
        }
    }
}
