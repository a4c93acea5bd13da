/*
 * Holds one friend entry as passed in. The constructor takes note before recentnote, and both are
 * kept as separate texts; nothing can change after construction.
 */
package net.evlafen.app.bean;

public class Friendlist {
    private String username;
    private String recentnote;
    private String note;
    private int uid;

    public Friendlist(String username, String note, String recentnote, int uid) {
        this.username = username;
        this.recentnote = recentnote;
        this.note = note;
        this.uid = uid;
    }

    public String getNote() {
        return note;
    }

    public String getRecentnote() {
        return recentnote;
    }

    public int getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }
}
