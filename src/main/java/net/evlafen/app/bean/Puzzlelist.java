/*
 * Holds one thread entry for a list: ids, counters, author and image strings, plus a display
 * subject built once in the constructor. Every constructor argument is stored except type, which
 * only goes into subject as a colored HTML prefix. The prefix color depends on whether night mode
 * is on when the object is created. The raw title stays in osubject, free of markup. Only islike,
 * isfav, favtimes and recommend_add have setters, so those can change after construction while the
 * rest stay fixed.
 */
package net.evlafen.app.bean;

import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.widget.utils.AppUtils;

public class Puzzlelist {
    private int recommend_add;
    /**
     * An HTML string: a font tag around type and a middle dot, then osubject. It is set only by
     * the constructor.
     */
    private String subject;
    private String osubject;
    private int tid;
    private int authorid;
    private int recommend;
    private String author;
    private String threadimage;
    private String message;
    private int sortid;
    private int iconid;
    private String lastpost;
    private String authoravt;
    private String allreplies;
    private int favtimes;
    private int islike;
    public int getIslike() {
        return islike;
    }
    public void setIslike(int islike) {
        this.islike = islike;
    }
    public int getIsfav() {
        return isfav;
    }
    public void setIsfav(int isfav) {
        this.isfav = isfav;
    }
    private int isfav;
    public int getFavtimes() {
        return favtimes;
    }

    public void setFavtimes(int favtimes) {
        this.favtimes = favtimes;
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
    public int getIconid() {
        return iconid;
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
    public int getSortid() {
        return sortid;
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
     * osubject must not be null, since startsWith is called on it. A null type is concatenated as
     * the text "null".
     */
    public Puzzlelist(String author, String osubject, String threadimage, String message, int tid, int authorid, int recommend, int sortid, int iconid, String type, String lastpost, String allreplies, int favtimes, int islike,int isfav,int recommend_add,String authoravt) {
        this.favtimes = favtimes;
        this.isfav=isfav;
        this.islike=islike;
        this.tid=tid;
        this.authorid=authorid;
        this.recommend=recommend;
        this.author=author;
        this.threadimage=threadimage;
        this.message=message;
        this.sortid=sortid;
        this.iconid=iconid;
        this.lastpost=lastpost;
        this.authoravt = authoravt;
        this.allreplies=allreplies;
        this.recommend_add=recommend_add;
        this.osubject=osubject;
        // Night mode is read once here, so a later theme switch does not recolor existing objects.
        // Example: type "Q" and osubject "Why" in day mode give a font tag colored #0084ff around
        // "Q ·", followed by " Why". An osubject of "【Why】" drops that leading space.
        if(AppUtils.isNightMode(BaseApplication.getContext())){//6,98,184
            this.subject = "<font color=\"#0662B8\">"+type+" \u00b7</font>"+(osubject.startsWith("【")?"":" ")+osubject;
        }else{//0,132,255
            this.subject = "<font color=\"#0084ff\">"+type+" \u00b7</font>"+(osubject.startsWith("【")?"":" ")+osubject;
        }
    }
    public int getRecommend_add() {
        return recommend_add;
    }
    public void setRecommend_add(int recommend_add) {
        this.recommend_add = recommend_add;
    }

}
