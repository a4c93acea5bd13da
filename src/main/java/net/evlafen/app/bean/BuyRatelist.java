/*
 * Holds one read-only entry of user id, name, summary, credit and avatar, filled once by the
 * constructor.
 */
package net.evlafen.app.bean;

public class BuyRatelist {
    private int uid;
    private String username;
    private String summary;
    /**
     * Credit is kept as the given String and is never parsed as a number here.
     */
    private String credit;
    private String avatar;

    public BuyRatelist(int uid, String username, String summary, String credit, String avatar) {
        this.uid = uid;
        this.username = username;
        this.summary = summary;
        this.credit = credit;
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCredit() {
        return credit;
    }

    public String getSummary() {
        return summary;
    }

    public int getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }
}
