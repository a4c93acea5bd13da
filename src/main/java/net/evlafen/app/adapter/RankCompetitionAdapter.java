/*
 * Shows the competition rank as one flat list that mixes member rows and result rows, and each
 * entity reports its own item type. Type 1 gets the child layout in a ContentViewHolder, and any
 * other type gets the group layout given to the constructor. A tap on a member row splices that
 * member's results into the shared data list right after it, or removes them again. It then flips
 * the member's expanded flag and redraws the whole list.
 */
package net.evlafen.app.adapter;

import android.view.ViewGroup;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.RankCompetitionGrouplist;
import net.evlafen.app.bean.RankCompetitionItemlist;
import net.evlafen.app.widget.AvatarUrlBuilder;
import net.evlafen.app.widget.brvah.entity.MultiItemEntity;

/**
 * Competition rank: a member's row (item type 0) opens and closes the rows of their results
 * (item type 1) under it.
 */
public class RankCompetitionAdapter extends BaseQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public RankCompetitionAdapter(List<MultiItemEntity> data) {
        super(R.layout.item_rank_competition_group, data);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // The view type comes from the entity itself, so the order of the data list decides which
        // layout each position uses.
        return getData().get(position).getItemType();
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new ContentViewHolder(getItemView(R.layout.item_rank_competition_child, parent));
        }
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity entity) {
        if (entity instanceof RankCompetitionGrouplist) {
            RankCompetitionGrouplist group = (RankCompetitionGrouplist) entity;
            holder.setText(R.id.rankOrder, String.valueOf(group.getOrder()))
                    .setText(R.id.rankName, group.getUsername())
                    .setText(R.id.rankPoints, String.valueOf(group.getCredits()))
                    .setAvatar(R.id.rankAvt, new AvatarUrlBuilder(group.getUid(), "mobilemiddle").build(), true, BaseApplication.dpToPx(40f), R.drawable.ic_noavatar);
            holder.itemView.setOnClickListener(v -> toggle(group));
        } else {
            RankCompetitionItemlist item = (RankCompetitionItemlist) entity;
            holder.setText(R.id.rankCompetition, item.getCompetition())
                    .setText(R.id.rankCompetitionOrder, "第 " + item.getOrder() + " 名")
                    .setText(R.id.rankCompetitionType, String.valueOf(item.getType()));
        }
    }

    private void toggle(RankCompetitionGrouplist group) {
        // The group is found with indexOf, so a group no longer in the data gives -1 and returns
        // with the list unchanged, as does a group without results.
        int position = getData().indexOf(group);
        List<RankCompetitionItemlist> subItems = group.getSubItems();
        if (position < 0 || subItems == null) {
            return;
        }
        if (group.isExpanded()) {
            // Collapsing relies on the group's results still sitting right after it. For a group
            // at 2 with 3 results, positions 3 to 5 are cleared.
            getData().subList(position + 1, position + 1 + subItems.size()).clear();
        } else {
            getData().addAll(position + 1, subItems);
        }
        // The flag is flipped only after the splice, because the branch above reads its old value.
        group.setExpanded(!group.isExpanded());
        notifyDataSetChanged();
    }
}
