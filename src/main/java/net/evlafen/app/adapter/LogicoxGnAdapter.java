/*
 * Binds each guess through a view binding over the recycled item view and splits the feedback
 * string into its two counts. setEmptyView is separate from binding. It places an empty-state view
 * beside the list and keeps that view's visibility in step with the data through an adapter
 * observer. Data changes must therefore be announced through the standard insert, remove or change
 * notifications.
 */
package net.evlafen.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.LogicoxGnlist;
import net.evlafen.app.databinding.ItemLogicoxGuessnumNodeBinding;

/**
 * The guesses of a guess-the-number game: order, the number guessed, the feedback (right digits
 * in place "A", right digits elsewhere "B", as "xAyB") and the time.
 */
public class LogicoxGnAdapter extends BaseQuickAdapter<LogicoxGnlist, BaseViewHolder> {

    public LogicoxGnAdapter(int layoutResId, List<LogicoxGnlist> data) {
        super(layoutResId, data);
    }

    /**
     * Shows the layout in parent (beside the list) while there is no guess yet.
     */
    public void setEmptyView(int layoutResId, ViewGroup parent) {
        // The empty view is added to parent itself, not to the list, so it sits in whatever layout
        // holds the RecyclerView.
        View emptyView = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        parent.addView(emptyView);
        // Insert and remove both fall back to onChanged. Range-changed and moved notices leave the
        // item count as it was, so they need no handler.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                emptyView.setVisibility(getData().isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onChanged();
            }
        });
        // Sets the first state at once, since no notification may arrive before data does.
        emptyView.setVisibility(getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogicoxGnlist item) {
        ItemLogicoxGuessnumNodeBinding binding = ItemLogicoxGuessnumNodeBinding.bind(helper.itemView);
        binding.order.setText(String.valueOf(item.getOrder()));
        binding.number.setText(item.getUanswer());
        String feedback = item.getFeedback() == null ? "" : item.getFeedback();
        // Example "2A1B": 'A' sits at index 1, so rightNum gets "2". The text ends in "B", so
        // errorNum gets the text between, "1". With no 'A', the whole feedback goes to rightNum
        // and errorNum stays empty. A null feedback has already become "", which leaves both
        // fields empty.
        int a = feedback.indexOf('A');
        binding.rightNum.setText(a > 0 ? feedback.substring(0, a) : feedback);
        binding.errorNum.setText(a >= 0 && feedback.endsWith("B") ? feedback.substring(a + 1, feedback.length() - 1) : "");
        binding.time.setText(item.getDateline());
    }
}
