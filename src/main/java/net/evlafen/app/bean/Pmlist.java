/*
 * Holds one conversation row with its last summary, other user, last date and author, subject,
 * ids, member count, type, isnew flag and avatar. Only isnew and lastsummary can be changed after
 * construction, through their setters.
 */
package net.evlafen.app.bean;

public class Pmlist {
    private String lastsummary;
    private String tousername;
    private String lastdateline;
    private String lastauthor;
    private String subject;
    private String avatar;
    private int touid;
    private int plid;

    private int members;

    private int pmtype;
    private int isnew;

    /**
     * The first five parameters are Strings and the next five are ints, so a swap between
     * neighbours compiles without error. avatar comes last.
     */
    public Pmlist(String lastsummary, String tousername, String lastdateline, String lastauthor, String subject, int touid, int plid, int isnew, int members, int pmtype, String avatar) {
        this.lastauthor = lastauthor;
        this.lastdateline = lastdateline;
        this.lastsummary = lastsummary;
        this.tousername = tousername;
        this.subject = subject;

        this.touid = touid;
        this.plid = plid;
        this.members = members;

        this.pmtype = pmtype;
        this.isnew = isnew;
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getIsnew() {
        return isnew;
    }

    public String getLastauthor() {
        return lastauthor;
    }

    public String getLastdateline() {
        return lastdateline;
    }

    public String getLastsummary() {
        return lastsummary;
    }

    public int getMembers() {
        return members;
    }

    public int getPlid() {
        return plid;
    }

    public int getPmtype() {
        return pmtype;
    }

    public String getSubject() {
        return subject;
    }

    public int getTouid() {
        return touid;
    }

    public String getTousername() {
        return tousername;
    }

    /**
     * Together with setLastsummary, this is the only way to change a row after it is built.
     */
    public void setIsnew(int isnew) {
        this.isnew = isnew;
    }

    public void setLastsummary(String lastsummary) {
        this.lastsummary = lastsummary;
    }
}
