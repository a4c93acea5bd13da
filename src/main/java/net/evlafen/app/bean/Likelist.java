/*
 * Holds one entry of a like list: who liked, by uid and username, with the dateline and avatar as
 * strings. All fields are set once by the constructor.
 */
package net.evlafen.app.bean;

public class Likelist {
    private int uid;
    private String username;
    private String dateline;
    private String avatar;

    public Likelist(int uid, String username, String dateline, String avatar) {
        this.uid = uid;
        this.username = username;
        this.dateline = dateline;
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDateline() {
        return dateline;
    }

    public int getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }
}
