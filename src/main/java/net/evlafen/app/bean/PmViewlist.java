/*
 * Holds one private-message bubble for a multi-type list. getItemType returns NORMAL or ISME to
 * choose the layout, and the class stores whatever value it is given. A merge flag and an isimg
 * flag also go to the view. Nothing changes after construction.
 */
package net.evlafen.app.bean;

import net.evlafen.app.widget.brvah.entity.MultiItemEntity;

public class PmViewlist implements MultiItemEntity {
    /**
     * These are the layout codes for getItemType; the constructor does not check itemType against
     * them.
     */
    public static final int NORMAL = 1;
    public static final int ISME = 2;
    private boolean merge;
    private int itemType;

    private int authorid;
    private String message;
    private String dateline;
    private String avatar;
    private int isimg;

    /**
     * isMerge is stored in the field named merge and read back through isMerge().
     */
    public PmViewlist(int itemType , String message, String dateline, int authorid, String avatar , int isimg, boolean isMerge) {
        this.itemType = itemType;
        this.authorid = authorid;
        this.message = message;
        this.dateline = dateline;
        this.avatar = avatar;
        this.isimg = isimg;
        this.merge = isMerge;
    }



    public int getAuthorid() {
        return authorid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDateline() {
        return dateline;
    }

    public int getIsimg() {
        return isimg;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getMessage() {
        return message;
    }

    public boolean isMerge() {
        return merge;
    }

}
