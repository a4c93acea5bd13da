/*
 * Holds one forum list item for a multi-type list adapter, and getItemType chooses which layout is
 * used. Three constructors fill it. The first makes a placeholder that carries only a type and an
 * update flag. The second builds a hot-list entry whose lastpost may gain a colored tag prefix.
 * The third builds a full thread and chooses the layout itself from the lengths of the title and
 * body and from the thread image. Only updateitem can change after construction.
 */
package net.evlafen.app.bean;

import android.text.TextUtils;

import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.widget.brvah.entity.MultiItemEntity;
import net.evlafen.app.widget.utils.AppUtils;

public class Newslist implements MultiItemEntity {
    /**
     * These layout codes are what getItemType returns. ADVIEW is never assigned inside this class.
     */
    public static final int STICKY = 1;
    public static final int NORMAL = 2;
    public static final int SHORT_IMG = 3;  //短图片帖
    public static final int NOSUBJECT = 4;  //只有内容无标题
    public static final int NOMSG = 5;      //只有标题无内容
    public static final int PUZZLE = 6;     //展翅系列帖
    public static final int ADVIEW = 7;     //论坛广告帖

    /**
     * In the full-thread constructor the caller's value is only a fallback, because the
     * constructor may override it with SHORT_IMG, NOMSG or NOSUBJECT.
     */
    private int itemType;
    private int tid;
    private int fid;
    private int authorid;
    private int price;
    private int replycredit;
    private int typeid;
    private int iconid;

    private int recommend_add;

    private int recommend;
    private int sortid;

    private String subject;
    /**
     * Keeps the subject without markup, while subject may hold the HTML-prefixed version.
     */
    private String osubject;
    private String message;
    private String author;

    private String lastpost;
    private String fname;
    private String threadimage;     //论坛短贴时&火热/展翅短图
    private String authoravt;

    private String allreplies;

    private String type;

    /**
     * The only field with a setter, so an item can be flagged for update after it is built.
     */
    private boolean updateitem;


    /**
     * Every other field keeps its default of 0 or null, so getters on such an item return those
     * defaults.
     */
    public Newslist(int itemType, boolean updateitem) {
        this.itemType = itemType;
        this.updateitem = updateitem;
    }

    // 论坛火热
    public Newslist(int itemType, int tid, String subject, String allreplies, int recommend_add, String threadimage, String lastpost, String tag) {
        // itemType is stored unchanged here, and the layout is not recalculated.
        this.itemType = itemType;
        this.tid = tid;
        this.subject = subject;
        this.allreplies = allreplies;
        this.recommend_add = recommend_add;
        this.threadimage = threadimage;
        // When a tag is given, lastpost becomes a font-tagged tag, a middle dot, then the original
        // lastpost; the color code depends on night mode. A null tag leaves lastpost as passed.
        if (tag != null) {
            if (AppUtils.isNightMode(BaseApplication.getContext())) {
                this.lastpost = "<font color=\"#0662B8\">" + tag + "</font> · " + lastpost;
            } else {
                this.lastpost = "<font color=\"#0084ff\">" + tag + "</font> · " + lastpost;
            }
        } else {
            this.lastpost = lastpost;
        }
    }

    // 展翅长贴
    public Newslist(int itemType, String author, String subject, String lastpost, String fname, int tid, String allreplies,
                    String type, int authorid, int recommend, int recommend_add, String authoravt, String threadimage,
                    String message, int price, int replycredit, int iconid, int sortid, int fid, int typeid) {
        // allreplies is stored as a String here but as an int in the puzzle beans.
        this.tid = tid;
        this.fid = fid;
        this.authorid = authorid;
        this.price = price;
        this.replycredit = replycredit;
        this.iconid = iconid;
        this.sortid = sortid;

        this.subject = subject;
        // osubject is copied before subject may be overwritten with markup below, so it always
        // holds the caller's text.
        this.osubject = subject;
        this.message = message;
        this.lastpost = lastpost;
        this.fname = fname;
        this.authoravt = authoravt;

        this.allreplies = allreplies;

        this.type = type;
        this.recommend = recommend;
        this.recommend_add = recommend_add;
        // The prefix is added only when type is non-null. In that case subject must also be
        // non-null, or startsWith throws.
        if (type != null) {
            if (AppUtils.isNightMode(BaseApplication.getContext()))
                this.subject = "<font color=\"#0662B8\">" + type + "</font> ·" + (subject.startsWith("【") ? "" : " ") + subject;
            else
                this.subject = "<font color=\"#0084ff\">" + type + "</font> ·" + (subject.startsWith("【") ? "" : " ") + subject;
        }
        // An authorid of exactly 3 replaces the author name with a fixed string, and authorid
        // itself is still stored.
        if (authorid == 3) {
            this.author = "匿名";
        } else {
            this.author = author;
        }
        this.threadimage = threadimage;

        // 按标题和内容的字数决定帖子的显示样式
        if (!(!TextUtils.equals(threadimage, "null") && (AppUtils.getTextLength(message) < 28))) {
            // A thread image counts as present unless threadimage is the literal text "null", so a
            // Java null also counts as present. With an image and a message shorter than 28 by
            // AppUtils.getTextLength, the item becomes SHORT_IMG. Otherwise the raw subject
            // parameter is used: a message of length 5 or less that is shorter than the subject
            // gives NOMSG. For example, a message of 3 and a subject of 10 give NOMSG.
            if (AppUtils.getTextLength(message) <= 5 && AppUtils.getTextLength(message) < AppUtils.getTextLength(subject))
                this.itemType = NOMSG;
            else if (AppUtils.getTextLength(subject) <= 3 && AppUtils.getTextLength(subject) < AppUtils.getTextLength(message))
                this.itemType = NOSUBJECT;
            else if (subject.equals(message))
                this.itemType = NOSUBJECT;
            else
                this.itemType = itemType;
        } else {
            // Reached only when the image test in the outer condition holds.
            this.itemType = SHORT_IMG;
        }

        // typeid is stored last and plays no part in choosing the layout.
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

    public int getFid() {
        return fid;
    }

    public String getFname() {
        return fname;
    }

    public int getIconid() {
        return iconid;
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

    public String getType() {
        return type;
    }

    public int getTypeid() {
        return typeid;
    }

    public boolean isUpdateitem() {
        return updateitem;
    }

    /**
     * After construction, this is the only way to change the item.
     */
    public void setUpdateitem(boolean updateitem) {
        this.updateitem = updateitem;
    }
}
