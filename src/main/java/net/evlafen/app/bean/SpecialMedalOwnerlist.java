/*
 * This is a plain holder whose uid, name and avatar are set once by the constructor and read
 * through getters.
 */
package net.evlafen.app.bean;

/**
 * One owner of a special medal.
 */
public class SpecialMedalOwnerlist {
    private int uid;
    private String username;
    /**
     * The avatar is kept exactly as given; no address is built here.
     */
    private String avatar;

    public SpecialMedalOwnerlist(int uid, String username, String avatar) {
        this.uid = uid;
        this.username = username;
        this.avatar = avatar;
    }

    public int getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }
}
