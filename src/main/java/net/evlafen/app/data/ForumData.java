/*
 * List of F entries with six fields each; posts and todayposts are Strings, not ints.
 */
package net.evlafen.app.data;

import java.util.List;

public class ForumData {
    public List<F> forumlist;

    public class F {
        public int fid;
        public String name;
        public String description;
        public String posts;
        public String todayposts;
        public String iconpath;
    }
}
