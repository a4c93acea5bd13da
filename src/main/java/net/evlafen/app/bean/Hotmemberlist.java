/*
 * Holds one ranked member entry with its rank, follow state and profile text. The avatar is stored
 * in osspath and read through getAvatar. Only isfollow can change, so a follow toggle updates the
 * entry in place.
 */
package net.evlafen.app.bean;

public class Hotmemberlist {
    private int rank;
    private int uid;
    private int isfollow;
    private String username;
    private String bio;
    private String osspath;

    public Hotmemberlist(int uid, int rank, int isfollow, String username, String bio, String osspath) {
        this.rank = rank;
        this.uid = uid;
        this.isfollow = isfollow;
        this.username = username;
        this.bio = bio;
        this.osspath = osspath;
    }

    public String getAvatar() {
        return osspath;
    }

    public String getBio() {
        return bio;
    }

    public int getIsfollow() {
        return isfollow;
    }

    public int getRank() {
        return rank;
    }

    public int getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public void setIsfollow(int isfollow) {
        this.isfollow = isfollow;
    }
}
