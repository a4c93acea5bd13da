/*
 * Rebuilds each question's radio group from its option list on every bind. A checkopt below 0
 * means unanswered, so the buttons stay enabled and a click posts a TurtleSelectEvent with the
 * question id, the option index and the data position. Once a question is answered, its chosen
 * option is checked and all its buttons are disabled. The undo view is a child click for the
 * owning screen to handle.
 */
package net.evlafen.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.TurtleAnswerlist;
import net.evlafen.app.databinding.ItemTurtleanswerBinding;
import net.evlafen.app.event.TurtleSelectEvent;
import net.evlafen.app.widget.EventBus;

/**
 * The answer questions of a turtle-soup puzzle, one option group each. Picking an option of an
 * unanswered question posts a TurtleSelectEvent; only the last answered question can be undone.
 */
public class TurtleAnswerAdapter extends BaseQuickAdapter<TurtleAnswerlist, BaseViewHolder> {

    private Context context;

    public TurtleAnswerAdapter(Context context, int layoutResId, List<TurtleAnswerlist> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TurtleAnswerlist item) {
        ItemTurtleanswerBinding binding = ItemTurtleanswerBinding.bind(helper.itemView);
        // Header views are subtracted so that the position counts within the data, which is what
        // checknum is compared against below.
        int position = helper.getAdapterPosition() - getHeaderViewCount();
        binding.title.setText(item.getAorder() + ". " + item.getQuestion());
        // With checknum 3, undo shows only if the question at data position 2 has an answer.
        binding.undo.setVisibility(item.getCheckopt() >= 0 && position == item.getChecknum() - 1 ? View.VISIBLE : View.GONE);
        // The listener is cleared and the old buttons removed first, because a recycled view still
        // holds the previous question's buttons.
        binding.radiogroup.setOnCheckedChangeListener(null);
        binding.radiogroup.removeAllViews();
        for (int i = 0; i < item.getOption().size(); i++) {
            RadioButton button = new RadioButton(context);
            button.setId(View.generateViewId());
            button.setText(item.getOption().get(i));
            button.setChecked(i == item.getCheckopt());
            button.setEnabled(item.getCheckopt() < 0);
            final int option = i;
            button.setOnClickListener(v -> {
                // The answered state is read again at click time, and the position is recomputed
                // instead of reusing the one from bind time, since the row may have moved since
                // then.
                if (item.getCheckopt() < 0) {
                    EventBus.getInstance().post(new TurtleSelectEvent(item.getAquestionid(), option,
                            helper.getAdapterPosition() - getHeaderViewCount()));
                }
            });
            binding.radiogroup.addView(button);
        }
        helper.addOnClickListener(R.id.undo);
    }
}
