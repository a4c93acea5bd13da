/*
 * Keeps two separate lists, bllist and gllist, both made of the same G rows.
 */
package net.evlafen.app.data;

import java.util.List;

public class LuckypostStatData {
    public List<G> bllist;
    public List<G> gllist;
    public class G {
        public String osspath;
        public int times;
        public int uid;
        public String username;
    }
}
