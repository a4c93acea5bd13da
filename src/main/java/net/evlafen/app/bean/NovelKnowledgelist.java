/*
 * Holds one thread row with author, subject, image, message, counts and the user's favourite and
 * like flags. The constructor builds an HTML subject once, using the night-mode setting at
 * construction time, and keeps the unmarked text in osubject. The setters for favtimes, isfav,
 * islike and recommend_add update the favourite, like and recommend state of the object.
 * Everything else stays as it was constructed.
 */
package net.evlafen.app.bean;

import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.widget.utils.AppUtils;

public class NovelKnowledgelist {
    private int tid;
    private int authorid;
    private int recommend;
    private int recommend_add;
    private int favtimes;
    private int isfav;
    private int islike;
    private String author;
    private String osubject;
    private String subject;
    private String allreplies;
    private String authoravt;
    private String threadimage;

    private String lastpost;

    private String message;


    /**
     * type is used only to build subject and is not kept, so the class has no getType. A null type
     * shows as the text "null" inside the tag. osubject must be non-null, because startsWith is
     * called on it.
     */
    public NovelKnowledgelist(String author, String osubject, String threadimage, String message, int tid, int authorid, int recommend, String type, String allreplies, int recommend_add, String authoravt, int favtimes, int islike, int isfav, String lastpost) {
        this.tid = tid;
        this.authorid = authorid;
        this.recommend = recommend;
        this.author = author;
        this.threadimage = threadimage;
        this.message = message;
        this.allreplies = allreplies;
        this.recommend_add = recommend_add;
        this.authoravt = authoravt;
        this.osubject = osubject;
        // The color code switches with night mode. The result is stored, so a later change of mode
        // does not reformat objects that already exist.
        if (AppUtils.isNightMode(BaseApplication.getContext()))
            this.subject = "<font color=\"#0662B8\">"+type+" ·</font>" + (osubject.startsWith("【") ? "" : " ") + osubject;
        else
            this.subject = "<font color=\"#0084ff\">"+type+" ·</font>" + (osubject.startsWith("【") ? "" : " ") + osubject;
        this.favtimes = favtimes;
        this.isfav = isfav;
        this.islike = islike;
        this.lastpost = lastpost;
    }

    public String getAllreplies() {
        return allreplies;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthoravt() {
        return authoravt;
    }

    public int getAuthorid() {
        return authorid;
    }

    public int getFavtimes() {
        return favtimes;
    }

    public int getIsfav() {
        return isfav;
    }

    public int getIslike() {
        return islike;
    }

    public String getLastpost() {
        return lastpost;
    }

    public String getMessage() {
        return message;
    }

    public String getOsubject() {
        return osubject;
    }

    public int getRecommend() {
        return recommend;
    }

    public int getRecommend_add() {
        return recommend_add;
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
    /**
     * favtimes, isfav, islike and recommend_add are the only fields with setters, so they are the
     * only state that can change after construction.
     */
    public void setFavtimes(int favtimes) {
        this.favtimes = favtimes;
    }

    public void setIsfav(int isfav) {
        this.isfav = isfav;
    }

    public void setIslike(int islike) {
        this.islike = islike;
    }

    public void setRecommend_add(int recommend_add) {
        this.recommend_add = recommend_add;
    }
}
