/*
 * Immutable holder for one buyer entry: a uid, an extcredits4 amount, a username, a dateline and
 * an avatar, fixed at construction and read through getters.
 */
package net.evlafen.app.bean;

public class Buythreadlist {
    private int uid;
    private String username;
    private String dateline;
    private int extcredits4;
    private String avatar;

    /**
     * extcredits4 comes second here, before the strings, unlike the field order; uid and
     * extcredits4 are both ints, so passing them the wrong way round compiles but mixes them up.
     */
    public Buythreadlist(int uid, int extcredits4, String username, String dateline, String avatar) {
        this.uid = uid;
        this.username = username;
        this.dateline = dateline;
        this.extcredits4 = extcredits4;
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDateline() {
        return dateline;
    }

    public int getExtcredits4() {
        return extcredits4;
    }

    public int getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }
}
