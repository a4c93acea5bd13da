/*
 * Immutable record holding subject, tid, fid, sortid, image and message, set once by the
 * constructor in that order.
 */
package net.evlafen.app.bean;

public class Userpuzzlelist {
    private String subject;
    private int tid;
    private int fid;
    private int sortid;
    private String image;
    private String message;

    public String getSubject() {
        return subject;
    }
    public int getTid() {
        return tid;
    }
    public int getFid() {
        return fid;
    }
    public int getSortid() {
        return sortid;
    }
    public String getImage() {
        return image;
    }
    public String getMessage() {
        return message;
    }

    /**
     * No checks are made; every argument, including null strings, is stored as passed.
     */
    public Userpuzzlelist(String subject, int tid, int fid, int sortid, String image, String message) {
        this.subject=subject;
        this.tid=tid;
        this.fid=fid;
        this.sortid=sortid;
        this.image=image;
        this.message=message;
    }

}
