/*
 * Holds one row of the home follow feed and reports its layout through getItemType. That layout is
 * the value the caller passes in, not one derived here. Three constructors fill different subsets
 * of fields: a short one with title, image and counters; one with puzzle status fields; and a full
 * one that also builds an HTML subject prefixed by the forum name. osubject always keeps the raw
 * title. Only the like, favourite and recommend values can change afterwards.
 */
package net.evlafen.app.bean;

import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.widget.brvah.entity.MultiItemEntity;
import net.evlafen.app.widget.utils.AppUtils;

public class HomeFollowlist implements MultiItemEntity {
    /**
     * Layout types; callers must pass one of these, since no constructor checks the itemType it
     * receives.
     */
    public static final int NORMAL = 1;
    public static final int PUZZLE = 2;
    public static final int ANSWER = 3;

    private int itemType;
    private int tid;
    private int authorid;
    private int recommend;
    private int recommend_add;
    private int replycredit;
    private int price;
    private int islike;
    private int isfav;
    private int favtimes;
    private int iconid;
    private int sortid;
    private int fid;
    private int typeid;
    private int replies;
    private int puzzleover;
    private String fname;
    private String author;
    private String authoravt;
    private String subject;
    private String allreplies;
    private String dateline;
    private String message;
    private String threadimage;
    private String osubject;
    private String overtime;

    /**
     * Builds a compact row with no author, message or forum data, so those getters return null or
     * 0; subject is stored without markup.
     */
    public HomeFollowlist(int itemType, String subject, String threadimage, int tid, String allreplies, int recommend_add, int isfav, int islike, int favtimes) {
        this.itemType = itemType;
        this.tid = tid;
        this.subject = subject;
        this.threadimage = threadimage;
        this.allreplies = allreplies;
        this.recommend_add = recommend_add;
        this.isfav = isfav;
        this.islike = islike;
        this.favtimes = favtimes;
        this.osubject = subject;
    }

    /**
     * Builds a puzzle-status row holding only the title, reply count, puzzleover value and
     * overtime text; all other counters and author fields stay 0 or null.
     */
    public HomeFollowlist(int itemType, String subject, int tid, int puzzleover, String overtime, int replies) {
        this.itemType = itemType;
        this.tid = tid;
        this.subject = subject;
        this.osubject = subject;
        this.replies = replies;
        this.puzzleover = puzzleover;
        this.overtime = overtime;
    }

    /**
     * Stores the full thread record. fname is kept as is, while forumname only decorates subject:
     * a non-null forumname adds a colored font tag chosen by AppUtils.isNightMode, plus a space
     * unless subject opens with 【. Example: forumname "Puzzles" and subject "A riddle" give <font
     * color="#0084ff">Puzzles ·</font> A riddle in day mode. A null forumname leaves subject
     * plain.
     */
    public HomeFollowlist(int itemType, String author, String subject, String dateline, String threadimage, String fname,
                          String message, int tid, int authorid, int recommend, String forumname, String allreplies,
                          int recommend_add, int replycredit, int price, String authoravt, int isfav, int islike,
                          int favtimes, int iconid, int sortid, int fid, int typeid) {
        this.itemType = itemType;
        this.tid = tid;
        this.authorid = authorid;
        this.fname = fname;
        this.recommend = recommend;
        this.author = author;
        this.threadimage = threadimage;
        this.message = message;
        this.authoravt = authoravt;
        this.allreplies = allreplies;
        this.recommend_add = recommend_add;
        this.dateline = dateline;
        this.price = price;
        this.replycredit = replycredit;

        this.osubject = subject;
        if (forumname != null) {
            if (AppUtils.isNightMode(BaseApplication.getContext())) {
                this.subject = "<font color=\"#0662B8\">" + forumname + " ·</font>" + (!subject.startsWith("【") ? " " : "") + subject;
            } else {
                this.subject = "<font color=\"#0084ff\">" + forumname + " ·</font>" + (!subject.startsWith("【") ? " " : "") + subject;
            }
        } else {
            this.subject = subject;
        }
        this.isfav = isfav;
        this.islike = islike;
        this.favtimes = favtimes;

        this.sortid = sortid;
        this.iconid = iconid;
        this.fid = fid;
        this.typeid = typeid;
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

    public String getDateline() {
        return dateline;
    }

    public int getFavtimes() {
        return favtimes;
    }

    public int getFid() {
        return fid;
    }

    public String getFname() {
        return fname;
    }

    public int getIconid() {
        return iconid;
    }

    public int getIsfav() {
        return isfav;
    }

    public int getIslike() {
        return islike;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getMessage() {
        return message;
    }

    public String getOsubject() {
        return osubject;
    }

    public String getOvertime() {
        return overtime;
    }

    public int getPrice() {
        return price;
    }

    public int getPuzzleover() {
        return puzzleover;
    }

    public int getRecommend() {
        return recommend;
    }

    public int getRecommend_add() {
        return recommend_add;
    }

    public int getReplies() {
        return replies;
    }

    public int getReplycredit() {
        return replycredit;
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

    public int getTypeid() {
        return typeid;
    }

    /**
     * These setters are the only mutators, so a row can reflect a like or favourite change without
     * being rebuilt.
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
