/*
 * Immutable holder for one subject comment with a reply, a dateline, a username, an rid and a uid.
 */
package net.evlafen.app.bean;

import java.io.Serializable;

/**
 * Implements Serializable so instances can go through Java serialization; its String and int
 * fields need nothing further for that.
 */
public class LearnSubjectCommentlist implements Serializable {
    private String reply;
    private String dateline;
    private String username;
    private int rid;
    private int uid;

    public LearnSubjectCommentlist(String reply, String dateline, String username, int rid, int uid) {
        this.reply = reply;
        this.dateline = dateline;
        this.username = username;
        this.rid = rid;
        this.uid = uid;
    }

    public String getDateline() {
        return dateline;
    }

    public String getReply() {
        return reply;
    }

    public int getRid() {
        return rid;
    }

    public int getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }
}
