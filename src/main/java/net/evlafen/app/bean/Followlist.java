/*
 * Describes one follow relation between two users, with counts and status values. Names, bio and
 * ids are fixed, while follower, mutual and status have setters so an entry can be updated in
 * place.
 */
package net.evlafen.app.bean;

public class Followlist {
    private String username;
    private String bio;
    private int follower;
    private int followuid;
    private String fusername;
    private int mutual;
    private int post;
    private int status;
    private int uid;
    private String avatar;

    /**
     * Takes fusername before bio, and the ints in the order uid, followuid, mutual, post,
     * follower, status; with six ints in a row, a misordered call still compiles.
     */
    public Followlist(String username, String fusername, String bio, int uid, int followuid, int mutual, int post, int follower, int status, String avatar) {
        this.username = username;
        this.bio = bio;
        this.follower = follower;
        this.followuid = followuid;
        this.fusername = fusername;
        this.mutual = mutual;
        this.post = post;
        this.status = status;
        this.uid = uid;
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBio() {
        return bio;
    }

    public int getFollower() {
        return follower;
    }

    public int getFollowuid() {
        return followuid;
    }

    public String getFusername() {
        return fusername;
    }

    public int getMutual() {
        return mutual;
    }

    public int getPost() {
        return post;
    }

    public int getStatus() {
        return status;
    }

    public int getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Overwrites the count directly and does no arithmetic or range check.
     */
    public void setFollower(int follower) {
        this.follower = follower;
    }

    public void setMutual(int mutual) {
        this.mutual = mutual;
    }

    /**
     * Accepts any int; no values are checked.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
