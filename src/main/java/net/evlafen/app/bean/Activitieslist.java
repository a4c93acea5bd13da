/*
 * Immutable holder for one activity entry: six values are set once through the constructor and
 * read back through getters. There are no setters and no checks, so null strings pass through as
 * given.
 */
package net.evlafen.app.bean;

public class Activitieslist {
    private String subject;
    private String status;
    private String actime;
    private String type;
    private String img;
    private int tid;

    /**
     * Each argument goes to the field of the same name, in the order given.
     */
    public Activitieslist(String subject, String status, String actime, String type, String img,int tid) {
        this.subject = subject;
        this.status = status;
        this.actime = actime;
        this.type = type;
        this.img = img;
        this.tid = tid;
    }

    public String getActime() {
        return actime;
    }

    public String getImg() {
        return img;
    }

    public String getStatus() {
        return status;
    }

    public String getSubject() {
        return subject;
    }

    public int getTid() {
        return tid;
    }

    public String getType() {
        return type;
    }
}
