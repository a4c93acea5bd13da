/*
 * Holds one ranked hot-thread entry with its heat and rank. The forum name is folded into subject
 * and not kept on its own.
 */
package net.evlafen.app.bean;

import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.widget.utils.AppUtils;

public class Hotthreadlist {
    private int tid;
    private int authorid;
    private int heat;
    private int rank;
    private String subject;
    private String type;
    private String author;
    private String threadimage;
    private String avatar;

    /**
     * A non-null forumname turns subject into HTML: a colored font tag chosen by
     * AppUtils.isNightMode, then a space unless subject opens with 【. Example: forumname "News"
     * and subject "【Update】" give <font color="#0084ff">News ·</font>【Update】 in day mode. A null
     * forumname leaves subject plain.
     */
    public Hotthreadlist(int tid, int authorid, int heat, int rank, String subject, String author, String forumname, String threadimage, String avatar) {
        this.tid = tid;
        this.author = author;
        this.heat = heat;
        this.rank = rank;
        this.authorid = authorid;
        this.threadimage = threadimage;
        this.subject = subject;
        this.avatar = avatar;
        if (forumname != null) {
            if (AppUtils.isNightMode(BaseApplication.getContext())) {
                this.subject = "<font color=\"#0662B8\">" + forumname + " ·</font>" + (!subject.startsWith("【") ? " " : "") + subject;
            } else {
                this.subject = "<font color=\"#0084ff\">" + forumname + " ·</font>" + (!subject.startsWith("【") ? " " : "") + subject;
            }
        }
    }

    public String getAuthor() {
        return author;
    }

    public int getAuthorid() {
        return authorid;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getHeat() {
        return heat;
    }

    public int getRank() {
        return rank;
    }

    public String getSubject() {
        return subject;
    }

    public String getThreadimage() {
        return threadimage;
    }

    public int getTid() {
        return tid;
    }
}
