/*
 * Holds one puzzle entry with a path, a subject and a thread id, all set once by the constructor.
 */
package net.evlafen.app.bean;

public class OfficalPuzzlelist {

    private String path;
    private String subject;
    private int tid;

    public OfficalPuzzlelist(String path, String subject, int tid) {
        this.subject = subject;
        this.path = path;
        this.tid = tid;
    }

    public String getPath() {
        return path;
    }

    public String getSubject() {
        return subject;
    }

    public int getTid() {
        return tid;
    }
}
