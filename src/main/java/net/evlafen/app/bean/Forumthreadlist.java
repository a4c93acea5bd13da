/*
 * Holds one thread row of a forum list and fixes at construction which row layout it needs, read
 * back through getItemType. The full constructor stores the server fields and keeps the raw title
 * in osubject. It builds subject as HTML with the category name in a colored font tag, the color
 * picked by AppUtils.isNightMode. It then picks SHORT or NORMAL from the image and text lengths
 * and lets certain forum ids overwrite that choice. Afterwards only the like, favourite and
 * recommend values and the updateitem flag can change.
 */
package net.evlafen.app.bean;

import android.text.TextUtils;

import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.widget.brvah.entity.MultiItemEntity;
import net.evlafen.app.widget.utils.AppUtils;

public class Forumthreadlist implements MultiItemEntity {
    /**
     * View types returned by getItemType; each constructor sets exactly one, and in the full
     * constructor the forum-id rules can replace the length-based choice.
     */
    public static final int STICKY = 1;
    public static final int NORMAL = 2;
    public static final int SHORT = 3;
    public static final int OLD = 4;
    public static final int OLD2 = 5;
    public static final int PHOTO = 6;
    public static final int ADVIEW = 7;
    private int itemType;
    private int tid;
    private String subject;
    private String typename;
    /**
     * Title exactly as received, without the markup that subject may carry.
     */
    private String osubject;
    private String allreplies;
    private String author;
    private String authoravt;
    private int authorid;
    private String lastpost;
    private String dateline;
    private String message;
    private int recommend;
    private int displayorder;
    private int replycredit;
    private String threadimage;
    private int iconid;
    private int sortid;
    private int fid;
    private int recommend_add;
    private int price;
    private int islike;
    private int isfav;
    private int favtimes;
    private int typeid;
    private String views;
    private boolean isHead;
    private boolean updateitem;
    private int imageheight;
    private int highcolor;

    /**
     * Builds an item that carries only a view type and the updateitem flag; every other getter
     * returns 0, null or false.
     */
    public Forumthreadlist(int itemType, boolean updateitem){
        this.itemType = itemType;
        this.updateitem = updateitem;
    }

    /**
     * Builds a sticky row whose subject stays plain. Unless typename is the string "none",
     * lastpost gets the category in a colored font tag followed by " · ". Example: typename
     * "Notice" and lastpost "2h" in day mode give <font color="#0084FF">Notice</font> · 2h.
     * typename must be non-null, because equals is called on it.
     */
    public Forumthreadlist(int tid, String subject, String allreplies, int recommend_add, String lastpost, String typename, int authorid){
        itemType = Forumthreadlist.STICKY;
        this.tid = tid;
        this.subject = subject;
        this.allreplies = allreplies;
        this.recommend_add = recommend_add;
        this.lastpost = lastpost;
        this.typename = typename;
        this.authorid = authorid;
        this.osubject = subject;
        if (typename.equals("none")) {
            this.lastpost = lastpost;
        } else if (AppUtils.isNightMode(BaseApplication.getContext())) {
            this.lastpost = "<font color=\"#3972D0\">" + typename + "</font> · " + lastpost;
        } else {
            this.lastpost = "<font color=\"#0084FF\">" + typename + "</font> · " + lastpost;
        }

    }

    /**
     * Chooses itemType in two passes: first from the image and text lengths, then by forum-id
     * rules that overwrite it. forumname is accepted but not stored, and typename must be
     * non-null.
     */
    public Forumthreadlist(int tid, String author, String subject, String lastpost, String typename, String allreplies, int iconid, int sortid, String forumname, int recommend_add, int displayorder, int authorid, int price, int recommend, String authoravt, String thrreadimage, String message, String dateline, int replycredit, int forumid, int islike, int isfav, int favtimes, int typeid, boolean isHead, int imageheight) {
        fid = forumid;
        this.isHead = isHead;
        this.typeid = typeid;
        this.tid = tid;
        this.sortid = sortid;
        this.iconid = iconid;
        this.authorid = authorid;
        this.recommend_add = recommend_add;
        this.displayorder = displayorder;
        this.allreplies = allreplies;
        this.author = author;
        this.authoravt = authoravt;
        this.price = price;
        this.lastpost = lastpost;
        this.typename = typename;
        this.recommend = recommend;
        this.threadimage = thrreadimage;
        this.message = message;
        this.dateline = dateline;
        this.replycredit = replycredit;

        this.osubject = subject;
        // A space goes before subject only when it does not open with 【, so a bracketed title sits
        // right after the dot. Example: typename "Help" and subject "How to" give <font…>Help
        // ·</font> How to.
        if (typename.equals("none")) {
            this.subject = subject;
        } else if (AppUtils.isNightMode(BaseApplication.getContext())) {
            this.subject = "<font color=\"#3972D0\">" + typename + " ·</font>" + (!subject.startsWith("【") ? " " : "") + subject;
        } else {
            this.subject = "<font color=\"#0084FF\">" + typename + " ·</font>" + (!subject.startsWith("【") ? " " : "") + subject;
        }
        this.islike = islike;
        this.isfav = isfav;
        this.favtimes = favtimes;
        //根据图片与内容长度判定列表样式
        if (!TextUtils.equals(thrreadimage,"null") && AppUtils.getTextLength(message) < 28) {
            itemType = Forumthreadlist.SHORT;
        } else if (AppUtils.getTextLength(message) > 5 || AppUtils.getTextLength(message) >= AppUtils.getTextLength(subject)) {
            if (AppUtils.getTextLength(subject) > 3 || AppUtils.getTextLength(subject) >= AppUtils.getTextLength(message)) {
                if (subject.equals(message)) {
                    itemType = Forumthreadlist.SHORT;
                } else {
                    itemType = Forumthreadlist.NORMAL;
                }
            } else {
                itemType = Forumthreadlist.SHORT;
            }
        } else {
            itemType = Forumthreadlist.SHORT;
        }
        //特定版块使用专用样式
        if (fid == 2 || fid == 3 || fid == 93 || fid == 109 || fid == 123 || fid == 22 || fid == 114) {
            itemType = Forumthreadlist.OLD;
        }
        // In forum 44 the length-based type survives only for a message longer than 30 that
        // differs from subject; otherwise the row is OLD2.
        if (fid == 44) {
            if (AppUtils.getTextLength(message) <= 30) {
                itemType = Forumthreadlist.OLD2;
            } else {
                if (subject.equals(message)) {
                    itemType = Forumthreadlist.OLD2;
                }
            }
        }
        // Forum 90 always uses PHOTO and swaps the marked-up subject for the plain typename |
        // osubject, e.g. "Scenery | Sunset", even when typename is "none".
        if (this.fid == 90) {
            itemType = Forumthreadlist.PHOTO;
            this.subject = typename + " | " + osubject;
        }
        //图片高度
        this.imageheight = imageheight;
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

    public int getDisplayorder() {
        return displayorder;
    }

    public int getFavtimes() {
        return favtimes;
    }

    public int getFid() {
        return fid;
    }

    public int getHighcolor() {
        return highcolor;
    }

    public int getIconid() {
        return iconid;
    }

    public int getImageheight() {
        return imageheight;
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

    public String getLastpost() {
        return lastpost;
    }

    public String getMessage() {
        return message;
    }

    public String getOsubject() {
        return osubject;
    }

    public int getPrice() {
        return price;
    }

    public int getRecommend() {
        return recommend;
    }

    public int getRecommend_add() {
        return recommend_add;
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

    public String getViews() {
        return views;
    }

    public boolean isHead() {
        return isHead;
    }

    public boolean isUpdateitem() {
        return updateitem;
    }

    /**
     * The setters below are the only ones, so a row can be updated in place after a like or
     * favourite without being rebuilt.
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

    public void setUpdateitem(boolean updateitem) {
        this.updateitem = updateitem;
    }
}
