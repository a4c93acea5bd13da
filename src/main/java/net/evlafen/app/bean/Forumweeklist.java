/*
 * Holds one row of a weekly forum list, either a plain thread or a puzzle thread, and reports
 * which one through getItemType. The NORMAL constructor rewrites lastpost into HTML: the category
 * name in a colored font tag, chosen by AppUtils.isNightMode, ahead of the last-reply text. The
 * PUZZLE constructor stores the counters and the puzzle info object as passed and leaves lastpost
 * null. Only the like, favourite and recommend values can change after construction.
 */
package net.evlafen.app.bean;

import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.data.ForumdisplayWeekData;
import net.evlafen.app.widget.brvah.entity.MultiItemEntity;
import net.evlafen.app.widget.utils.AppUtils;

public class Forumweeklist implements MultiItemEntity {
    public static final int PUZZLE = 1;
    public static final int NORMAL = 2;

    private int itemType;
    private int tid;
    private String subject;
    private String lastpost;
    private String allreplies;
    private String typename;
    private int typeid;
    private int displayorder;
    private int islike;
    private int recommend_add;
    private int isfav;
    private int favtimes;
    private String dateline;
    private int fid;
    private ForumdisplayWeekData.F.PI puzzleinfo;

    /**
     * lastpost is rewritten whatever typename holds. Example: typename "Chat" and lastpost "3h"
     * give <font…>Chat</font> · 最后回复 3h. displayorder, islike, isfav, recommend_add and puzzleinfo
     * stay 0 or null.
     */
    public Forumweeklist(int tid, String subject, String allreplies, int favtimes, String lastpost, String typename, int typeid){
        itemType = Forumweeklist.NORMAL;
        this.tid = tid;
        this.subject = subject;
        this.allreplies = allreplies;
        this.favtimes = favtimes;
        this.lastpost = lastpost;
        this.typename = typename;
        this.typeid = typeid;
        if (AppUtils.isNightMode(BaseApplication.getContext())){
            this.lastpost = "<font color=\"#3972D0\">" + typename + "</font> · 最后回复 " + lastpost;
        } else {
            this.lastpost = "<font color=\"#0084FF\">" + typename + "</font> · 最后回复 " + lastpost;
        }
    }

    /**
     * Puzzle rows leave lastpost, fid and dateline unset, so those getters return null or 0.
     */
    public Forumweeklist(int tid, int displayorder, int islike, int isfav, int recommend_add, int favtimes, int typeid, String subject, String allreplies, String typename, ForumdisplayWeekData.F.PI puzzleinfo) {
        itemType = Forumweeklist.PUZZLE;
        this.tid = tid;
        this.displayorder = displayorder;
        this.islike = islike;
        this.isfav = isfav;
        this.recommend_add = recommend_add;
        this.favtimes = favtimes;
        this.typeid = typeid;
        this.subject = subject;
        this.allreplies = allreplies;
        this.typename = typename;
        this.puzzleinfo = puzzleinfo;
    }

    public String getAllreplies() {
        return allreplies;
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

    public ForumdisplayWeekData.F.PI getPuzzleinfo() {
        return puzzleinfo;
    }

    public int getRecommend_add() {
        return recommend_add;
    }

    public String getSubject() {
        return subject;
    }

    public int getTid() {
        return tid;
    }

    public int getTypeid() {
        return typeid;
    }

    public String getTypename() {
        return typename;
    }

    /**
     * These four setters let a row reflect a like or favourite change in place.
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
