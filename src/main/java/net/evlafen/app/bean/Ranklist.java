/*
 * Immutable ranking row carrying uid, noworder, rankid, username, grouptitle, rankpoints,
 * ranktitle and avatar. The constructor takes them in that order, and there are no setters.
 */
package net.evlafen.app.bean;

public class Ranklist {

    private int uid;
    private int noworder;
    private int rankid;
    private String username;
    private String grouptitle;
    /**
     * rankpoints is kept as a String, not a number, so any arithmetic on it needs parsing by the
     * caller.
     */
    private String rankpoints;
    private String ranktitle;
    private String avatar;

    public int getUid() {
        return uid;
    }
    public int getNoworder() {
        return noworder;
    }
    public int getRankid() {
        return rankid;
    }
    public String getUsername() {
        return username;
    }
    public String getGrouptitle() {
        return grouptitle;
    }
    public String getRankpoints() {
        return rankpoints;
    }
    public String getRanktitle() {
        return ranktitle;
    }
    public String getAvatar() {
        return avatar;
    }
    public Ranklist(int uid, int noworder, int rankid, String username, String grouptitle, String rankpoints, String ranktitle, String avatar) {
        this.uid = uid;
        this.noworder = noworder;
        this.rankid = rankid;
        this.username = username;
        this.grouptitle = grouptitle;
        this.rankpoints = rankpoints;
        this.ranktitle = ranktitle;
        this.avatar = avatar;
    }
}
