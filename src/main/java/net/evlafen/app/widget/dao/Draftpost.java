/*
 * Plain data holder for one draft row. A DAO can fill it either through the full constructor or
 * through the setters after the empty constructor, and the getters and setters read and write the
 * fields with no checks.
 */
package net.evlafen.app.widget.dao;

/**
 * Entity mapped to table "DRAFTPOST": a saved reply draft. flag holds the thread id, tid the time the
 * draft was first saved and pid the time it was last changed (see DraftpostDao).
 */
public class Draftpost {
    /**
     * Boxed, so it can be null; the Long fields tid and pid can be null as well, while the int
     * fields always hold a number, 0 by default.
     */
    private Long id;
    private int type;
    private int flag;
    private int fid;
    private String title;
    private String message;
    private Long tid;
    private Long pid;

    public Draftpost() {
    }

    /**
     * Arguments follow the field order, id first and pid last.
     */
    public Draftpost(Long id, int type, int flag, int fid, String title, String message, Long tid, Long pid) {
        this.id = id;
        this.type = type;
        this.flag = flag;
        this.fid = fid;
        this.title = title;
        this.message = message;
        this.tid = tid;
        this.pid = pid;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFlag() {
        return this.flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getFid() {
        return this.fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Long getTid() {
        return this.tid;
    }

    public void setTid(Long tid) {
        this.tid = tid;
    }

    public Long getPid() {
        return this.pid;
    }

    public void setPid(Long pid) {
        this.pid = pid;
    }
}
