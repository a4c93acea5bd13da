/*
 * List of M entries in memberdata, each with bio, osspath and username plus the ints uid, isfollow
 * and rank.
 */
package net.evlafen.app.data;

import java.util.List;

public class HotMemberData {
    public List<M> memberdata;

    public class M {
        public String bio;
        public String osspath;
        public String username;
        public int uid;
        public int isfollow;
        public int rank;
    }
}
