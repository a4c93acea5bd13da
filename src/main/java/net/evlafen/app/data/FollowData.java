/*
 * Paged list with count, maxpage and tpp. Each FollowUser holds two uids, uid and followuid, two
 * names, username and fusername, and ints such as mutual, post, follower and status.
 */
package net.evlafen.app.data;

import java.util.List;

public class FollowData {
    public int count;
    public int maxpage;
    public int tpp;

    public List<FollowUser> list;

    public class FollowUser {
        public int uid;
        public String username;
        public String bio;
        public int followuid;
        public String fusername;
        public int mutual;
        public int post;
        public int follower;
        public String osspath;
        public int status;
    }
}
