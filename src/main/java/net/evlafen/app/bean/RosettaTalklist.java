/*
 * Holds one post in a discussion: author, authorid, dateline, message, pid, authoravt, plus a list
 * of replies and a reply total. The reply list is stored by reference, so the caller's list and
 * this object share the same entries. Every field except authoravt has a setter, so an item can be
 * refreshed in place.
 */
package net.evlafen.app.bean;

import java.util.List;

import net.evlafen.app.data.RosettaTalkData;

public class RosettaTalklist {

    private String dateline;
    private String author;
    private int authorid;
    private String message;
    private int pid;
    private String authoravt;
    private List<RosettaTalkData.P.PR> preplylist;
    /**
     * Kept separately from preplylist and never derived from its size; setting one does not update
     * the other.
     */
    private int preplytotal;

    public String getDateline() {
        return dateline;
    }
    public String getAuthor() {
        return author;
    }
    public int getAuthorid() {
        return authorid;
    }

    public String getMessage() {
        return message;
    }
    public int getPid() {
        return pid;
    }
    public String getAuthoravt() {
        return authoravt;
    }
    public List<RosettaTalkData.P.PR> getPreplylist() {
        return preplylist;
    }
    public int getPreplytotal() {
        return preplytotal;
    }
    /**
     * The argument order starts with author, then dateline, unlike the field order.
     */
    public RosettaTalklist(String author, String dateline, String message, int pid, int authorid, List<RosettaTalkData.P.PR> preplylist, int preplytotal, String authoravt) {
        this.dateline = dateline;
        this.author = author;
        this.authorid = authorid;
        this.message = message;
        this.pid = pid;
        this.preplylist = preplylist;
        this.preplytotal = preplytotal;
        this.authoravt = authoravt;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthorid(int authorid) {
        this.authorid = authorid;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setPreplylist(List<RosettaTalkData.P.PR> preplylist) {
        this.preplylist = preplylist;
    }

    public void setPreplytotal(int preplytotal) {
        this.preplytotal = preplytotal;
    }
}
