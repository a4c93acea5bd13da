/*
 * Holds one user from a search result as read-only values: group, name, uid and avatar.
 */
package net.evlafen.app.bean;

public class Finduserlist {
    private String username;
    private String group;
    private int uid;
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public String getGroup() {
        return group;
    }

    public int getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    /**
     * group comes before username, and both are Strings, so swapped arguments compile silently.
     */
    public Finduserlist(String group, String username, int uid, String avatar) {
        this.group = group;
        this.username = username;
        this.uid = uid;
        this.avatar = avatar;
    }
}
