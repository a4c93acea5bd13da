/*
 * Holds a rank list of E rows alongside four loose fields: uinfo, p_level, p_ann and fst.
 */
package net.evlafen.app.data;

import java.util.List;

public class PasswordindexData {
    public List<E> rank;
    /**
     * uinfo is a plain int, not a nested object.
     */
    public int uinfo;
    public int p_level;
    public String p_ann;
    public int fst;

    public class E {
        public String username;
        public int level;
        public int userid;
        public String osspath;
    }
}
