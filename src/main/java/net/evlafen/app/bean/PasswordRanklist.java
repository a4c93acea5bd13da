/*
 * Holds one ranking row with a level, a user id, a username and an avatar. All are set by the
 * constructor and only read afterwards.
 */
package net.evlafen.app.bean;

public class PasswordRanklist {
    private int level;
    private int userid;

    private String username;
    private String avatar;
    public PasswordRanklist(int level, int userid, String username, String avatar) {
        this.level = level;
        this.userid = userid;
        this.username = username;
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getLevel() {
        return level;
    }

    public int getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }
}
