/*
 * Reuses the game rank row layout for the solvers of one Rosetta puzzle, binding order, name, time
 * used, points, and the avatar loaded with Glide.
 */
package net.evlafen.app.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.util.List;

import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.RosettaLevelRanklist;
import net.evlafen.app.databinding.ItemTurtleRanklistBinding;

/**
 * Who solved one Rosetta puzzle: order, avatar, name, points won and time used.
 */
public class TurtleRanklistAdapter extends BaseQuickAdapter<RosettaLevelRanklist, BaseViewHolder> {

    private Context context;

    public TurtleRanklistAdapter(Context context, int layoutResId, List<RosettaLevelRanklist> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RosettaLevelRanklist item) {
        ItemTurtleRanklistBinding binding = ItemTurtleRanklistBinding.bind(helper.itemView);
        binding.rankOrder.setText(String.valueOf(item.getOrder()));
        binding.rankName.setText(item.getUsername());
        // The view that holds the group in the game ranking shows the time used here. The value
        // title is fixed to 积分 instead of being chosen by a type.
        binding.rankGroup.setText(item.getUsetime());
        binding.rankPointTitle.setText("积分");
        binding.rankPoints.setText(String.valueOf(item.getPoint()));
        Glide.with(context).load(item.getAvatar()).into(binding.rankAvt);
    }
}
