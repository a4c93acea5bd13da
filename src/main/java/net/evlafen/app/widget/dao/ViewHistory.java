/*
 * Holds one row of the viewed-history table. ViewHistoryDao builds it from a cursor through the
 * full constructor, whose arguments follow column order 0 to 7, or refills an existing object
 * through the setters. It reads the object back through the getters when binding it for a write.
 */
package net.evlafen.app.widget.dao;

/**
 * Entity mapped to table "VIEW_HISTORY": a thread (type 0), short post (type 2) or profile (type 3)
 * the user viewed, with the page and when.
 */
public class ViewHistory {
    /**
     * Null until ViewHistoryDao inserts the row and copies the new rowid here in
     * updateKeyAfterInsert; hasKey treats null as not yet stored.
     */
    private Long id;
    private int tid;
    /**
     * subject and dateline are the only nullable data fields; a null is left unbound on write and
     * read back as null.
     */
    private String subject;
    private Long dateline;
    private int type;
    private int page;
    private int fid;
    private int typeid;

    public ViewHistory() {
    }

    /**
     * The constructor ViewHistoryDao uses; the argument order must match the column indexes 0 to
     * 7.
     */
    public ViewHistory(Long id, int tid, String subject, Long dateline, int type, int page, int fid, int typeid) {
        this.id = id;
        this.tid = tid;
        this.subject = subject;
        this.dateline = dateline;
        this.type = type;
        this.page = page;
        this.fid = fid;
        this.typeid = typeid;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getTid() {
        return this.tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public String getSubject() {
        return this.subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public Long getDateline() {
        return this.dateline;
    }

    public void setDateline(Long dateline) {
        this.dateline = dateline;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPage() {
        return this.page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getFid() {
        return this.fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public int getTypeid() {
        return this.typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }
}
