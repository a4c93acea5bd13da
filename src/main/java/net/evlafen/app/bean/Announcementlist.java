/*
 * Holds one announcement as read-only values: the constructor sets all four fields once, and with
 * no setters the getters return exactly what was passed in.
 */
package net.evlafen.app.bean;

public class Announcementlist {
    private String dateline;
    private String subject;
    private String message;
    private int type;

    /**
     * Takes the arguments in the order dateline, subject, type, message, which differs from the
     * field order.
     */
    public Announcementlist(String dateline, String subject, int type, String message) {
        this.dateline = dateline;
        this.subject = subject;
        this.message = message;
        this.type = type;
    }

    public String getDateline() {
        return dateline;
    }

    public String getMessage() {
        return message;
    }

    public String getSubject() {
        return subject;
    }

    public int getType() {
        return type;
    }
}
