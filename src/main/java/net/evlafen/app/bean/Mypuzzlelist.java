/*
 * Holds one puzzle-thread row with ids, author, subject, type, reply count and recommend count.
 * All values are set once by the constructor. getSubject builds an HTML label each time it is
 * called, so its color always follows the current night-mode setting.
 */
package net.evlafen.app.bean;

import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.widget.utils.AppUtils;

public class Mypuzzlelist {
    private int tid;
    private int sortid;
    private int iconid;
    private int authorid;
    private int recommend_add;

    private int allreplies;

    private String author;
    private String subject;
    private String type;



    /**
     * The parameter order (tid, author, subject, type, allreplies, iconid, sortid, recommend_add,
     * authorid) does not match the field order. Callers must follow this signature, because
     * several adjacent parameters are ints and a swap would not be caught when the code compiles.
     */
    public Mypuzzlelist(int tid, String author, String subject, String type, int allreplies, int iconid, int sortid, int recommend_add, int authorid) {
        this.tid = tid;
        this.sortid = sortid;
        this.iconid = iconid;
        this.authorid = authorid;
        this.recommend_add = recommend_add;

        this.allreplies = allreplies;

        this.author = author;
        this.subject = subject;
        this.type = type;

    }

    public int getAllreplies() {
        return allreplies;
    }

    public String getAuthor() {
        return author;
    }

    public int getAuthorid() {
        return authorid;
    }

    public int getIconid() {
        return iconid;
    }

    public int getRecommend_add() {
        return recommend_add;
    }

    public int getSortid() {
        return sortid;
    }

    /**
     * The font tag's color code switches with night mode. No space is inserted when subject starts
     * with the full-width bracket. The subject must be non-null.
     */
    public String getSubject() {
        if (AppUtils.isNightMode(BaseApplication.getContext()))
            return "<font color=\"#3972D0\">"+type+" ·</font>" + (subject.startsWith("【") ? "" : " ") + subject;
        else
            return "<font color=\"#0084FF\">"+type+" ·</font>" + (subject.startsWith("【") ? "" : " ") + subject;
    }

    public int getTid() {
        return tid;
    }

    public String getType() {
        return type;
    }


}
