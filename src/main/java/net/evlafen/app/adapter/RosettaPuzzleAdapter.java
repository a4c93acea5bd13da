/*
 * Binds each Rosetta puzzle row through its view binding. It shows the level inside "第…关" and the
 * price, and chooses a reward text and a background from the puzzle's end and start times.
 */
package net.evlafen.app.adapter;

import android.content.Context;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.RosettaPuzzlelist;
import net.evlafen.app.databinding.ItemRosettaPuzzleBinding;

/**
 * The Rosetta puzzles: level, reward and price; a started one is tinted, a solved one shows the
 * points won.
 */
public class RosettaPuzzleAdapter extends BaseQuickAdapter<RosettaPuzzlelist, BaseViewHolder> {

    private Context context;

    public RosettaPuzzleAdapter(Context context, int layoutResId, List<RosettaPuzzlelist> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RosettaPuzzlelist item) {
        ItemRosettaPuzzleBinding binding = ItemRosettaPuzzleBinding.bind(helper.itemView);
        binding.levelText.setText("第" + item.getLevel() + "关");
        // An end time above 0 marks the puzzle solved, so the points won replace the reward. For
        // example, point 30 shows "已解 +30", while an unsolved puzzle with reward 50 shows "奖励 50".
        binding.rewardText.setText(item.getEndtime() > 0 ? "已解 +" + item.getPoint() : "奖励 " + item.getReward());
        binding.priceText.setText("价格 " + item.getPrice());
        // End time is checked first, so a solved puzzle gets the accent colour even when its start
        // time is set. A started-only puzzle gets the primary colour, and one with neither time
        // stays transparent.
        binding.backgroundLayout.setBackgroundResource(item.getEndtime() > 0 ? R.color.colorAccent
                : item.getStarttime() > 0 ? R.color.colorPrimary : android.R.color.transparent);
    }
}
