/*
 * Holds one user's row in a competition ranking (uid, username, credits, order, avatar) and acts
 * as an expandable parent whose children are RankCompetitionItemlist entries.
 */
package net.evlafen.app.bean;

import net.evlafen.app.widget.brvah.entity.ExpandableItem;
import net.evlafen.app.widget.brvah.entity.MultiItemEntity;

public class RankCompetitionGrouplist extends ExpandableItem<RankCompetitionItemlist> implements MultiItemEntity {

    private int uid;
    private String username;
    private int credits;
    private int order;
    private String avatar;

    public int getUid() {
        return uid;
    }
    public String getUsername() {
        return username;
    }
    public int getOrder() {
        return order;
    }
    public int getCredits() {
        return credits;
    }
    public String getAvatar() {
        return avatar;
    }
    /**
     * Always 0, while RankCompetitionItemlist returns 1, so a multi-type list can tell parent rows
     * from child rows.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    public RankCompetitionGrouplist(int uid, int order, int credits, String username, String avatar) {
        this.uid = uid;
        this.username = username;
        this.credits = credits;
        this.order = order;
        this.avatar = avatar;
    }

    /**
     * Every group row reports level 0.
     */
    @Override
    public int getLevel() {
        return 0;
    }
}
