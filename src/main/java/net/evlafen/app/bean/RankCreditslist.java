/*
 * Immutable row of a credits ranking: uid, rank, username, grouptitle, credit and avatar, all set
 * once by the constructor with no setters.
 */
package net.evlafen.app.bean;

public class RankCreditslist {

    private int uid;
    private String username;
    private String grouptitle;
    private int rank;
    private String credit;
    private String avatar;

    public int getUid() {
        return uid;
    }
    public String getUsername() {
        return username;
    }
    public String getGrouptitle() {
        return grouptitle;
    }
    public int getRank() {
        return rank;
    }
    public String getCredit() {
        return credit;
    }
    public String getAvatar() {
        return avatar;
    }
    /**
     * The argument order differs from the field order: rank comes second. credit is a String and
     * is stored unchanged, with no parsing.
     */
    public RankCreditslist(int uid, int rank, String username, String grouptitle, String credit, String avatar) {
        this.uid = uid;
        this.username = username;
        this.grouptitle = grouptitle;
        this.rank = rank;
        this.credit = credit;
        this.avatar = avatar;
    }
}
