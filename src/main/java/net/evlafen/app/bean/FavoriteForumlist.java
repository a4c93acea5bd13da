/*
 * Pairs a forum name with its fid, read-only.
 */
package net.evlafen.app.bean;

public class FavoriteForumlist {
    private int fid;
    private String name;

    /**
     * Takes the name first, then fid.
     */
    public FavoriteForumlist(String name, int fid) {
        this.fid = fid;
        this.name = name;
    }

    public int getFid() {
        return fid;
    }

    public String getName() {
        return name;
    }
}
