/*
 * Holds a flat medal list of M rows; the same shape also appears nested inside NormalMedalData.
 */
package net.evlafen.app.data;

import java.util.List;

public class NormalMedalListData {
    /** 勋章列表 */
    public List<M> medallist;

    public class M {
        public int status;
        /** 勋章 ID */
        public int medalid;
        public String name;
        public String image;
    }
}
