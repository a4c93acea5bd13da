package net.evlafen.app.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.TurtleAsklist;
import net.evlafen.app.databinding.ItemTurtleAskBinding;

/**
 * The questions of a turtle-soup puzzle: an asked one (answer above 0) shows its answer and the
 * extra message; an open one waits for a tap on its title. Answers: 1 yes, 2 no, 3 irrelevant.
 */
public class TurtleAskAdapter extends BaseQuickAdapter<TurtleAsklist, BaseViewHolder> {

    private Context context;

    public TurtleAskAdapter(Context context, int layoutResId, List<TurtleAsklist> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TurtleAsklist item) {
        ItemTurtleAskBinding binding = ItemTurtleAskBinding.bind(helper.itemView);
        boolean asked = item.getAnswer() > 0;
        // A first-level question shows in the first title, a follow-up one in the second.
        binding.turtleAskTitle.setVisibility(item.getIsfirst() == 1 ? View.VISIBLE : View.GONE);
        binding.turtleAskTitleSecond.setVisibility(item.getIsfirst() == 1 ? View.GONE : View.VISIBLE);
        binding.turtleAskTitle.setText(item.getMessage());
        binding.turtleAskTitleSecond.setText(item.getMessage());
        binding.turtleAskAnswer.setVisibility(asked ? View.VISIBLE : View.GONE);
        if (asked) {
            String[] answers = context.getResources().getStringArray(R.array.turtle_answers);
            binding.turtleAskAnswer.setText(answers[Math.min(item.getAnswer(), answers.length) - 1]);
        }
        boolean hasExtra = asked && item.getExtramsg() != null && !item.getExtramsg().isEmpty()
                && !item.getExtramsg().equals("empty");
        binding.turtleAskAnswerExtmsgLayout.setVisibility(hasExtra ? View.VISIBLE : View.GONE);
        binding.turtleAskAnswerExtmsg.setText(hasExtra ? item.getExtramsg() : "");
        helper.addOnClickListener(R.id.turtle_ask_title);
        helper.addOnClickListener(R.id.turtle_ask_title_second);
    }
}
