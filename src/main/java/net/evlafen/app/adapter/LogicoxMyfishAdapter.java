/*
 * Binds a fish puzzle record through a view binding over the item view and writes three text
 * views.
 */
package net.evlafen.app.adapter;

import java.util.List;

import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.LogicoxMyfishlist;
import net.evlafen.app.databinding.ItemLogicoxMyfishBinding;

/**
 * My fish puzzles: puzzle number and difficulty, solved or not, start and time used.
 */
public class LogicoxMyfishAdapter extends BaseQuickAdapter<LogicoxMyfishlist, BaseViewHolder> {

    public LogicoxMyfishAdapter(int layoutResId, List<LogicoxMyfishlist> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogicoxMyfishlist item) {
        ItemLogicoxMyfishBinding binding = ItemLogicoxMyfishBinding.bind(helper.itemView);
        // Puzzle order and difficulty share one view, for example "No.12 难度3".
        binding.diff.setText("No." + item.getPorder() + " 难度" + item.getDifficulty());
        // Only isright 1 reads "正确"; any other value shows "未完成".
        binding.result.setText(item.getIsright() == 1 ? "正确" : "未完成");
        binding.time.setText(item.getStarttime() + " " + item.getUsetime());
    }
}
