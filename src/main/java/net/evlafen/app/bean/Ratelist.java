/*
 * Immutable record of one rating entry: the rater's uid, username and avatar, plus a reason, a
 * dateline and a score, all set only by the constructor.
 */
package net.evlafen.app.bean;

public class Ratelist {

    private int uid;
    private String username;
    private String reason;
    private String dateline;
    /**
     * score and dateline are Strings stored exactly as passed; nothing is parsed or checked here.
     */
    private String score;
    private String avatar;

    public int getUid() {
        return uid;
    }
    public String getUsername() {
        return username;
    }
    public String getReason() {
        return reason;
    }
    public String getDateline() {
        return dateline;
    }
    public String getScore() {
        return score;
    }
    public String getAvatar() {
        return avatar;
    }
    public Ratelist(int uid, String username, String reason, String dateline, String score, String avatar) {
        this.uid = uid;
        this.username = username;
        this.reason = reason;
        this.dateline = dateline;
        this.score = score;
        this.avatar = avatar;
    }
}
