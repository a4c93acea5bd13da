/*
 * Binds a guess-the-number game record through a view binding. It then rebuilds the game's guess
 * lines as plain TextViews inside detailData, one per recorded detail. Each line shows the answer,
 * the feedback and the time, separated by two spaces.
 */
package net.evlafen.app.adapter;

import android.widget.TextView;

import java.util.List;

import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.LogicoxMygnlist;
import net.evlafen.app.data.LogicoxMyGnData;
import net.evlafen.app.databinding.ItemLogicoxMygnGroupBinding;

/**
 * My guess-the-number games: difficulty, result, start and time used, and each guess below.
 */
public class LogicoxMygnAdapter extends BaseQuickAdapter<LogicoxMygnlist, BaseViewHolder> {

    public LogicoxMygnAdapter(int layoutResId, List<LogicoxMygnlist> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogicoxMygnlist item) {
        ItemLogicoxMygnGroupBinding binding = ItemLogicoxMygnGroupBinding.bind(helper.itemView);
        binding.diff.setText("难度" + item.getDifficulty());
        binding.result.setText(item.getIsright() == 1 ? "正确" : "未完成");
        binding.time.setText(item.getStarttime() + " " + item.getUsetime());
        // A recycled row still holds the lines of the game it showed last. Without this clear,
        // lines would pile up across binds.
        binding.detailData.removeAllViews();
        // A game with null detail gets no lines, and detailData stays empty.
        if (item.getDetail() != null) {
            for (LogicoxMyGnData.GnRecord.GnRecordDetail detail : item.getDetail()) {
                // A new TextView is created with the row's context on every bind and keeps
                // TextView's default styling.
                TextView line = new TextView(helper.itemView.getContext());
                line.setText(detail.uanswer + "  " + detail.feedback + "  " + detail.dateline);
                binding.detailData.addView(line);
            }
        }
    }
}
