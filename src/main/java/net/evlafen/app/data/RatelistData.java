/*
 * Holds a loglist of L rows, each with a reason, a dateline, score text and user fields.
 */
package net.evlafen.app.data;

import java.util.List;

public class RatelistData {
    public List<L> loglist;
    public class L {
        public String reason;
        public String dateline;
        public String score;
        public int uid;
        public String username;
        public String osspath;
    }
}
