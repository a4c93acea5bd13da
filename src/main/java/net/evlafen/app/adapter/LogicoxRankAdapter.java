/*
 * Binds a ranking row through a view binding over the item view. It fills fixed labels with the
 * row's figures and loads the avatar URL as given, without AvatarUrlBuilder.
 */
package net.evlafen.app.adapter;

import com.bumptech.glide.Glide;

import java.util.List;

import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.LogicoxRanklist;
import net.evlafen.app.databinding.ItemLogicoxRankBinding;

/**
 * A Logicox ranking row: order, avatar, name, group, then points, accuracy and average time (and
 * average tries for guess-the-number).
 */
public class LogicoxRankAdapter extends BaseQuickAdapter<LogicoxRanklist, BaseViewHolder> {

    public LogicoxRankAdapter(int layoutResId, List<LogicoxRanklist> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogicoxRanklist item) {
        ItemLogicoxRankBinding binding = ItemLogicoxRankBinding.bind(helper.itemView);
        binding.rankOrder.setText(String.valueOf(item.getOrder()));
        binding.rankName.setText(item.getUsername());
        binding.rankGroup.setText(item.getGrouptitle());
        binding.rankInfo1.setText("积分 " + item.getAllpoints());
        binding.rankInfo2.setText("正确率 " + item.getAcc());
        // Type 1 adds the average number of tries, for example "平均 5 次 " followed by avgtime.
        // Every other type shows only "平均 " and avgtime.
        binding.rankInfo3.setText(item.getType() == 1 ? "平均 " + item.getAvgtotimes() + " 次 " + item.getAvgtime()
                : "平均 " + item.getAvgtime());
        // Glide is bound to the item view, so the load follows that view's lifecycle rather than
        // an Activity's.
        Glide.with(helper.itemView).load(item.getAvatar()).into(binding.rankAvatar);
    }
}
