/*
 * Holds one reply comment with its reply, post, author, commenting-user and target-user ids, an
 * anonymous flag, a date, the reply text, two usernames and an avatar. All values are fixed at
 * construction and only read through the getters.
 */
package net.evlafen.app.bean;

public class PreplyCommentlist {

    private int rid;
    private int pid;
    private int authorid;
    private int uid;
    private int tuid;
    private int anonymous;

    private String dateline;
    private String reply;
    private String username;
    private String tusername;
    private String avatar;

    /**
     * The parameter order differs from the field order: uid and tuid come after the string
     * parameters, and avatar is last. Callers must follow this signature.
     */
    public PreplyCommentlist(int rid, int pid, int authorid, int anonymous, String dateline, String reply, String username, String tusername, int uid, int tuid, String avatar) {
        this.dateline = dateline;
        this.reply = reply;
        this.username = username;
        this.tusername = tusername;
        this.uid = uid;
        this.tuid = tuid;
        this.avatar = avatar;
        this.rid = rid;
        this.pid = pid;
        this.authorid = authorid;
        this.anonymous = anonymous;
    }

    public int getAnonymous() {
        return anonymous;
    }

    public int getAuthorid() {
        return authorid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDateline() {
        return dateline;
    }

    public int getPid() {
        return pid;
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
