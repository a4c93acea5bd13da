/*
 * Holds one row with a user id, lock flag, username, last-switch text, comment and avatar. The
 * constructor fills the fields, and they are only read back through the getters.
 */
package net.evlafen.app.bean;

public class Myrepeatlist {

    private int uuid;
    private int locked;
    private String avatar;
    private String username;
    private String lastswitch;
    private String comment;

    /**
     * avatar is the last parameter, although it is declared before username among the fields.
     */
    public Myrepeatlist(int uuid, int locked, String username, String lastswitch, String comment,String avatar) {
        this.username = username;
        this.lastswitch = lastswitch;
        this.comment = comment;
        this.locked = locked;
        this.uuid = uuid;
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getComment() {
        return comment;
    }

    public String getLastswitch() {
        return lastswitch;
    }

    public int getLocked() {
        return locked;
    }

    public String getUsername() {
        return username;
    }

    public int getUuid() {
        return uuid;
    }
}
