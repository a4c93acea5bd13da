/*
 * Binds each game rank row through its view binding and picks the label and value of the ranked
 * figure from the row's type. The avatar is loaded with Glide from the avatar value.
 */
package net.evlafen.app.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.util.List;

import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.TurtleRanklist;
import net.evlafen.app.databinding.ItemTurtleRanklistBinding;

/**
 * A game ranking: order, avatar, name, group and the ranked value (level, points or average time,
 * by the row's type: 1 level, 2 points, 3 time).
 */
public class TurtleRankAdapter extends BaseQuickAdapter<TurtleRanklist, BaseViewHolder> {

    private Context context;

    public TurtleRankAdapter(Context context, int layoutResId, List<TurtleRanklist> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TurtleRanklist item) {
        ItemTurtleRanklistBinding binding = ItemTurtleRanklistBinding.bind(helper.itemView);
        binding.rankOrder.setText(String.valueOf(item.getOrder()));
        binding.rankName.setText(item.getUsername());
        binding.rankGroup.setText(item.getGrouptitle());
        // Type 3 shows the average time under 平均用时 and type 2 shows the points under 积分. Any other
        // type, not just 1, falls through to the level under 等级.
        if (item.getType() == 3) {
            binding.rankPointTitle.setText("平均用时");
            // The average time is set as returned, while points and level are numbers turned into
            // text.
            binding.rankPoints.setText(item.getAvgtime());
        } else if (item.getType() == 2) {
            binding.rankPointTitle.setText("积分");
            binding.rankPoints.setText(String.valueOf(item.getPoint()));
        } else {
            binding.rankPointTitle.setText("等级");
            binding.rankPoints.setText(String.valueOf(item.getLevel()));
        }
        Glide.with(context).load(item.getAvatar()).into(binding.rankAvt);
    }
}
