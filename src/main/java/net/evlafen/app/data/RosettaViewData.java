/*
 * Holds a puzzle view with title, message, tip, answer, explain, several counters and a ranklist
 * of R rows.
 */
package net.evlafen.app.data;

import java.util.List;

public class RosettaViewData {
    /**
     * opentalk is an int flag, and nothing here limits its values.
     */
    public int opentalk;
    public int errornum;
    public int endtime;
    public String stip;
    public String message;
    public String explain;
    public String answer;
    public String tip;
    public int authorid;
    public List<R> ranklist;
    public String title;
    public int level;

    public class R {
        /** 名次 */
        public int order;
        /** 使用时间 */
        public String usetime;
        public int uid;
        public String username;
        /**
         * point is a float, while usetime is text.
         */
        public float point;
        public String osspath;
    }
}
