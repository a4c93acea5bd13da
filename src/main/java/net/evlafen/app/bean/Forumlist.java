/*
 * Holds one forum as read-only values: name, description, today's posts, fid, total posts and icon
 * path.
 */
package net.evlafen.app.bean;

public class Forumlist {
    private String name;
    private String description;
    /**
     * Post counts are kept as Strings exactly as passed and are not parsed here.
     */
    private String todayposts;
    private int fid;
    private String posts;
    private String iconpath;
    public Forumlist(String name, String description, String todayposts, int fid, String posts,String iconpath) {
        this.name = name;
        this.description = description;
        this.todayposts = todayposts;
        this.fid = fid;
        this.posts = posts;
        this.iconpath = iconpath;
    }

    /**
     * Returns the description field, even though the getter name differs from the field name.
     */
    public String getDesc() {
        return description;
    }

    public int getFid() {
        return fid;
    }

    public String getIconpath() {
        return iconpath;
    }

    public String getName() {
        return name;
    }

    public String getPosts() {
        return posts;
    }

    /**
     * Returns todayposts as a String.
     */
    public String getToday() {
        return todayposts;
    }
}
