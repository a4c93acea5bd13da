/*
 * Holds one notification with its ids, an origin type, two message strings, a date, an avatar and
 * an isnew flag. isnew is the only field that can change, through setIsnew.
 */
package net.evlafen.app.bean;

public class Noticelist {

    private int noticeid;
    private int pid;
    private int tid;
    private int authorid;
    private int isnew;

    private String from_idtype;
    /**
     * omessage and message are stored separately; the class does not derive one from the other.
     */
    private String omessage;
    private String message;
    private String dateline;
    private String avatar;

    /**
     * The parameters follow no field order, and pid, tid, isnew and authorid are adjacent ints.
     * Callers must follow this exact signature.
     */
    public Noticelist(int noticeid, String from_idtype, String omessage, String message, String dateline, int pid, int tid, int isnew, int authorid, String avatar) {
        this.tid = tid;
        this.pid = pid;
        this.isnew = isnew;
        this.from_idtype = from_idtype;
        this.omessage = omessage;
        this.message = message;
        this.dateline = dateline;
        this.authorid = authorid;
        this.avatar = avatar;
        this.noticeid = noticeid;
    }

    public int getAuthorid() {
        return authorid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDateline() {
        return dateline;
    }

    public String getFrom_idtype() {
        return from_idtype;
    }

    public int getIsnew() {
        return isnew;
    }

    public String getMessage() {
        return message;
    }

    public int getNoticeid() {
        return noticeid;
    }

    public String getOmessage() {
        return omessage;
    }

    public int getPid() {
        return pid;
    }

    public int getTid() {
        return tid;
    }

    /**
     * This lets a notice's new-state be changed locally after it is created.
     */
    public void setIsnew(int isnew) {
        this.isnew = isnew;
    }

}
