/*
 * Holds one post in a list that can mix normal post rows with rows of another type. The
 * sixteen-argument constructor copies the server data, including nested picture, video and link
 * entries, and always marks the row NORMAL. The two-argument constructor builds a row with only a
 * type and an update flag. After construction, only islike, recommends and updateitem can change,
 * so a row can be updated in place.
 */
package net.evlafen.app.bean;

import java.util.List;

import net.evlafen.app.data.EngramListData;
import net.evlafen.app.widget.brvah.entity.MultiItemEntity;

public class Engramlist implements MultiItemEntity {
    private String message;
    /**
     * Stored next to message as a separate String; nothing here derives one from the other.
     */
    private String cutmessage;
    private String username;
    private int uid;
    private int doid;
    private String dateline;
    /**
     * Stored by reference from the constructor and returned as that same list, so changes made
     * through the getter affect this row.
     */
    private List<EngramListData.EngramListEntry.EngramListEntryPic> piclist;
    private int replynum;
    private int recommends;
    private int poststatus;
    private int permission;
    private int islike;
    private String avatar;
    private String pksticker;
    private EngramListData.EngramListEntry.EngramListEntryBilibili bililist;
    private EngramListData.EngramListEntry.EngramListEntryLink linklist;

    /**
     * Read and written with no range check; any int is accepted.
     */
    public int getIslike() {
        return islike;
    }

    public void setIslike(int islike) {
        this.islike = islike;
    }

    /**
     * Set only by the two-argument constructor or setUpdateitem; false for rows built from post
     * data.
     */
    private boolean updateitem;
    private int itemType;
    /**
     * itemType values: NORMAL 1 is set by the post constructor; ADVIEW 2 has to be passed to the
     * two-argument constructor.
     */
    public static final int NORMAL = 1;
    public static final int ADVIEW = 2;

    public String getAvatar() {
        return avatar;
    }

    public EngramListData.EngramListEntry.EngramListEntryBilibili getBililist() {
        return bililist;
    }

    public String getCutmessage() {
        return cutmessage;
    }

    public String getDateline() {
        return dateline;
    }

    public int getDoid() {
        return doid;
    }

    /**
     * Returns whichever type a constructor assigned; no setter exists, so a row's type is fixed
     * once it is built.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public EngramListData.EngramListEntry.EngramListEntryLink getLinklist() {
        return linklist;
    }

    public String getMessage() {
        return message;
    }

    public int getPermission() {
        return permission;
    }

    public List<EngramListData.EngramListEntry.EngramListEntryPic> getPiclist() {
        return piclist;
    }

    public String getPksticker() {
        return pksticker;
    }

    public int getPoststatus() {
        return poststatus;
    }

    public int getRecommends() {
        return recommends;
    }

    /**
     * Overwrites the count directly; any adjustment, such as adding 1, must be worked out by the
     * caller first.
     */
    public void setRecommends(int recommends) {
        this.recommends = recommends;
    }

    public int getReplynum() {
        return replynum;
    }

    public int getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public boolean isUpdateitem() {
        return updateitem;
    }

    public void setUpdateitem(boolean updateitem) {
        this.updateitem = updateitem;
    }

    /**
     * Takes username before message and the int counters in the order uid, doid, replynum,
     * recommends, poststatus, permission, which differs from the field order. itemType is forced
     * to NORMAL, so this constructor cannot build any other row type.
     */
    public Engramlist(String username, String message, String cutmessage, String dateline, int uid, int doid, int replynum, int recommends, int poststatus, int permission, List<EngramListData.EngramListEntry.EngramListEntryPic> piclist, int islike, EngramListData.EngramListEntry.EngramListEntryBilibili bililist, EngramListData.EngramListEntry.EngramListEntryLink linklist, String avatar, String pksticker) {
        itemType = NORMAL;
        this.doid = doid;
        this.message = message;
        this.cutmessage = cutmessage;
        this.username = username;
        this.uid = uid;
        this.dateline = dateline;
        this.piclist = piclist;
        this.replynum = replynum;
        this.recommends = recommends;
        this.poststatus = poststatus;
        this.islike = islike;
        this.bililist = bililist;
        this.linklist = linklist;
        this.permission = permission;
        this.avatar = avatar;
        this.pksticker = pksticker;
    }

    /**
     * Leaves every content field null or 0, so code drawing such a row must not read the post
     * getters.
     */
    public Engramlist(int itemType, boolean updateitem) {
        this.itemType = itemType;
        this.updateitem = updateitem;
    }
}
