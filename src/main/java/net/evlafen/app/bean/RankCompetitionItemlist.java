/*
 * Holds one child entry of a RankCompetitionGrouplist: a competition name, its order and a type
 * code, all fixed at construction.
 */
package net.evlafen.app.bean;

import net.evlafen.app.widget.brvah.entity.MultiItemEntity;

public class RankCompetitionItemlist implements MultiItemEntity {

    private int order;
    private String competition;
    private int type;

    public int getOrder() {
        return order;
    }
    public String getCompetition() {
        return competition;
    }

    public int getType() {
        return type;
    }

    public RankCompetitionItemlist(String competition, int order, int type) {
        this.order = order;
        this.competition = competition;
        this.type = type;
    }

    /**
     * Constant 1, distinct from the 0 of the group rows.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
