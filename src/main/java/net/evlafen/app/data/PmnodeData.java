/*
 * Holds one page of F messages with page counters, a pmid, two key strings skey and akey, and
 * msguser.
 */
package net.evlafen.app.data;

import java.util.List;

public class PmnodeData {
    /** 总页数 */
    public int maxpage;
    /** 对话总量 */
    public int count;
    /** 该页对话量 */
    public int curcount;
    public int page;
    public String skey;
    /** 当前会话 ID */
    public int pmid;
    public String akey;
    public String msguser;
    public List<F> list;

    public class F {
        public String subject;
        public String message;
        public String dateline;
        /** 是否自己发的 */
        public int isme;
        /**
         * isimg and ismerge are int flags, unchecked like isme.
         */
        public int isimg;
        public int ismerge;
        public String osspath;
        public String author;
        public int authorid;
    }
}
