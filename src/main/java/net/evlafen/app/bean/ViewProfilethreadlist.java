/*
 * Holds one thread entry for a profile list: text fields, counters and ids, plus a display subject
 * built in the constructor. When type is non-null, subject becomes an HTML font tag around type
 * and a middle dot, followed by osubject. The tag is colored by the night-mode setting read at
 * construction. When type is null, subject is osubject unchanged. The raw osubject and type are
 * kept as well. Only islike, isfav, favtimes and recommend_add have setters, so the rest stay
 * fixed.
 */
package net.evlafen.app.bean;

import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.widget.utils.AppUtils;

public class ViewProfilethreadlist {
    private String subject;
    private String osubject;
    private int tid;
    private String allreplies;
    private String author;
    private String message;
    private int recommend_add;
    private String dateline;
    private String osspath;
    private String type;
    private String threadimage;
    private String forumname;
    private int favtimes;
    private int isfav;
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

    public String getMessage() {
        return message;
    }
    public String getDateline() {
        return dateline;
    }
    public String getOsubject() {
        return osubject;
    }
    public String getSubject() {
        return subject;
    }

    public int getRecommend_add() {
        return recommend_add;
    }

    public String getOsspath() {
        return osspath;
    }

    public String getType() {
        return type;
    }


    public String getThreadimage() {
        return threadimage;
    }

    public String getForumname() {
        return forumname;
    }

    public int getTid() {
        return tid;
    }

    public int getTypeid() {
        return typeid;
    }

    private int typeid;


    public void setRecommend_add(int recommend_add) {
        this.recommend_add = recommend_add;
    }

    /**
     * osubject must be non-null whenever type is non-null, since startsWith is then called on it.
     * With a null type, osubject may be null.
     */
    public ViewProfilethreadlist(String dateline, String osubject, String allreplies, String author, String osspath, String type, String message, String threadimage, String forumname, int recommend_add,int tid, int islike,int isfav,int favtimes,int typeid) {
        this.allreplies=allreplies;
        this.author=author;
        this.osubject=osubject;
        // Example: type "Q" and osubject "Why" in day mode give a font tag colored #0084ff around
        // "Q ·", followed by " Why". An osubject starting with 【 gets no leading space. Theme
        // changes after construction do not rebuild subject.
        if(type!=null){
            if(AppUtils.isNightMode(BaseApplication.getContext())){//6,98,184
                this.subject = "<font color=\"#0662B8\">"+type+" \u00b7</font>"+(osubject.startsWith("【")?"":" ")+osubject;
            }else{//0,132,255
                this.subject = "<font color=\"#0084ff\">"+type+" \u00b7</font>"+(osubject.startsWith("【")?"":" ")+osubject;
            }
        }else{
            this.subject = osubject;
        }

        this.tid = tid;
        this.recommend_add=recommend_add;
        this.dateline=dateline;
        this.message=message;
        this.osspath=osspath;
        this.type=type;
        this.threadimage=threadimage;
        this.forumname=forumname;
        this.isfav=isfav;
        this.islike=islike;
        this.favtimes=favtimes;
        this.typeid=typeid;
    }

}
