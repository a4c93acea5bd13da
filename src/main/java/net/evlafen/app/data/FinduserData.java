/*
 * Holds count, maxpage and tpp with a list of FoundUser entries, each holding uid, username,
 * avatar and group.
 */
package net.evlafen.app.data;

import java.util.List;

public class FinduserData {
    public int count;
    public int maxpage;
    public int tpp;

    public List<FoundUser> list;

    public class FoundUser {
        public int uid;
        public String username;
        public String avatar;
        public String group;
    }
}
