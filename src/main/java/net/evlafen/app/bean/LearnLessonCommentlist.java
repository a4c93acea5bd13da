/*
 * Immutable holder for one lesson comment: the reply text, its dateline and rid, a username and
 * uid pair, and a second tuid and tusername pair. All are set once and read through getters.
 */
package net.evlafen.app.bean;

public class LearnLessonCommentlist {
    private String reply;
    private String dateline;
    private String username;
    private int rid;
    private int uid;
    private int tuid;
    private String tusername;

    /**
     * Strings and ints are interleaved: reply, dateline and username come first, then rid, uid and
     * tuid, and tusername comes last.
     */
    public LearnLessonCommentlist(String reply, String dateline, String username, int rid,int uid, int tuid, String tusername) {
        this.reply = reply;
        this.dateline = dateline;
        this.username = username;
        this.rid = rid;
        this.uid = uid;
        this.tuid = tuid;
        this.tusername = tusername;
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

    public int getTuid() {
        return tuid;
    }

    public String getTusername() {
        return tusername;
    }

    public int getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }
}
