/*
 * Holds one entry for a thread and post, with the poster's user id and name, a credit amount, an
 * anonymous flag, a date string and an event text. The constructor sets every field, and the
 * getters only read them back, because the class has no setters.
 */
package net.evlafen.app.bean;

public class Luckypostlist {

    private int tid;
    private int pid;
    private int uid;
    private int credits;
    private int anonymous;
    private String dateline;
    private String username;
    private String event;

    /**
     * Parameters are assigned to the fields of the same name, so callers must pass values in
     * exactly this order.
     */
    public Luckypostlist(int tid, int pid, int uid, int credits, int anonymous, String dateline, String username, String event) {
        this.tid = tid;
        this.pid = pid;
        this.uid = uid;

        this.credits = credits;
        this.anonymous = anonymous;

        this.dateline = dateline;
        this.username = username;

        this.event = event;
    }

    public int getAnonymous() {
        return anonymous;
    }

    public int getCredits() {
        return credits;
    }

    public String getDateline() {
        return dateline;
    }

    public String getEvent() {
        return event;
    }

    public int getPid() {
        return pid;
    }

    public int getTid() {
        return tid;
    }

    public int getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }
}
