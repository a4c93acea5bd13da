/*
 * Holds one page of P replies in preplylist, with page, maxpage and per.
 */
package net.evlafen.app.data;

import java.util.List;

public class RosettaCommentData {
    public int page;
    public int maxpage;
    public int per;
    public List<P> preplylist;
    public class P {
        public int uid;
        public String reply;
        public String dateline;
        public int rid;
        /**
         * tuid and tusername are separate fields, and nothing here keeps them consistent.
         */
        public int tuid;
        public String tusername;
        public String username;
        public String osspath;
    }
}
