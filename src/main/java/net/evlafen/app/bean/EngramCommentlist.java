package net.evlafen.app.bean;

import net.evlafen.app.widget.brvah.entity.MultiItemEntity;

/**
 * Represents one row of a comment list whose itemType tells a multi-type list which layout to use.
 * A row is either a real comment built by the ten-argument constructor or a load-more row holding
 * only excount. The row type and excount can be changed later.
 */
public class EngramCommentlist implements MultiItemEntity {
    private int itemType;
    private String message;
    private String username;
    private int uid;
    private int id;
    private String upid;
    private int upuid;
    private String upusername;
    private String avatar;
    private String dateline;
    /**
     * Filled only by the one-argument constructor or setExcount; the comment constructor leaves it
     * 0.
     */
    private int excount;

    /**
     * The possible itemType values: PARENT 1, CHILD 2, LOADMORE 3, NOTSHOW 4.
     */
    public static final int PARENT = 1;
    public static final int CHILD = 2;
    public static final int LOADMORE = 3;
    public static final int NOTSHOW = 4;

    /**
     * Builds a LOADMORE row: every comment field stays null or 0, so code reading such a row
     * should check getItemType first.
     */
    public EngramCommentlist(int excount) {
        this.itemType = LOADMORE;
        this.excount = excount;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDateline() {
        return dateline;
    }

    public int getExcount() {
        return excount;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the stored itemType unchanged; the multi-type list framework uses this value to
     * choose a layout.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public String getMessage() {
        return message;
    }

    public int getUid() {
        return uid;
    }

    public String getUpid() {
        return upid;
    }

    public int getUpuid() {
        return upuid;
    }

    public String getUpusername() {
        return upusername;
    }

    public String getUsername() {
        return username;
    }

    public void setExcount(int excount) {
        this.excount = excount;
    }

    /**
     * Allows an existing row to switch type, for example to NOTSHOW, without being rebuilt; no
     * check limits the value to the four constants.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * The caller supplies itemType and it is stored as given. upid is a String while the matching
     * upuid is an int.
     */
    public EngramCommentlist(int itemType, String username, String message, String dateline, int uid, int id, String upid, int upuid, String upusername, String avatar) {
        this.message = message;
        this.username = username;
        this.uid = uid;
        this.dateline = dateline;
        this.id = id;
        this.upid = upid;
        this.upuid = upuid;
        this.upusername = upusername;
        this.avatar = avatar;
        this.itemType = itemType;
    }
}
