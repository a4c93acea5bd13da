/*
 * Binds each puzzle card through its view binding: subject, level inside "第…题", reward, question
 * price, a grade letter, the image layer's alpha, and the cover loaded with Glide.
 */
package net.evlafen.app.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.util.List;

import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.TurtlePuzzlelist;
import net.evlafen.app.databinding.ItemTurtlesoupPuzzleBinding;

/**
 * The turtle-soup puzzles, one card each: title, level, reward, price and the grade once solved.
 */
public class TurtlePuzzleAdapter extends BaseQuickAdapter<TurtlePuzzlelist, BaseViewHolder> {

    private Context context;

    public TurtlePuzzleAdapter(Context context, int layoutResId, List<TurtlePuzzlelist> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TurtlePuzzlelist item) {
        ItemTurtlesoupPuzzleBinding binding = ItemTurtlesoupPuzzleBinding.bind(helper.itemView);
        binding.turtleTitle.setText(item.getSubject());
        // Level 5 shows as "第5题".
        binding.turtleLevel.setText("第" + item.getLevel() + "题");
        binding.turtleReward.setText("奖励 " + item.getReward());
        binding.turtlePrice.setText("提问 " + item.getPrice());
        // Grade 0 is unsolved; 1 to 4 are the grades A to D.
        binding.turtleGrade.setText(item.getGrade() > 0 ? String.valueOf((char) ('A' + item.getGrade() - 1)) : "");
        // An answered puzzle sets the layer over the cover to alpha 0; an unanswered one keeps it
        // at 0.6.
        binding.turtleImageLayer.setAlpha(item.isAnswer() ? 0f : 0.6f);
        Glide.with(context).load(item.getCover()).into(binding.turtleImage);
    }
}
