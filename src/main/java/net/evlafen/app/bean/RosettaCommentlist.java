/*
 * Immutable record of one comment: dateline, reply text, username and uid, a second pair tusername
 * and tuid, and an avatar.
 */
package net.evlafen.app.bean;

public class RosettaCommentlist {

    private String dateline;
    private String reply;
    private String username;
    private String tusername;
    private int uid;
    private int tuid;
    private String avatar;

    public String getDateline() {
        return dateline;
    }
    public String getReply() {
        return reply;
    }
    public String getUsername() {
        return username;
    }
    public String getTusername() {
        return tusername;
    }
    public int getUid() {
        return uid;
    }
    public int getTuid() {
        return tuid;
    }
    public String getAvatar() {
        return avatar;
    }
    /**
     * The argument order is dateline, reply, username, tusername, uid, tuid, avatar. Swapping the
     * two name strings or the two int ids still compiles, but silently mixes up the pairs.
     */
    public RosettaCommentlist(String dateline, String reply, String username, String tusername, int uid, int tuid, String avatar) {
        this.dateline = dateline;
        this.reply = reply;
        this.username = username;
        this.tusername = tusername;
        this.uid = uid;
        this.tuid = tuid;
        this.avatar = avatar;
    }
}
