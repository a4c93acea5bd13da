/*
 * Shows each forum's name, HTML description, post count and today's count, along with its icon.
 * Data is replaced through applyDiff, which diffs against the current list, refills the backing
 * list in place and passes the changes on shifted by the header count. notifyDataChanged is the
 * fallback that redraws every row.
 */
package net.evlafen.app.adapter;

import android.text.Html;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

import com.bumptech.glide.Glide;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.diffUtil.ForumsDiffCallback;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.Forumlist;
import net.evlafen.app.databinding.ItemForumlistBinding;

/**
 * Forum list of the forums tab; new lists come in through applyDiff.
 */
public class ForumsAdapter extends BaseQuickAdapter<Forumlist, BaseViewHolder> {

    public ForumsAdapter(int layoutResId, List<Forumlist> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Forumlist item) {
        ItemForumlistBinding binding = ItemForumlistBinding.bind(helper.itemView);
        binding.name.setText(item.getName());
        // A null description is shown as empty text rather than passed to Html.fromHtml.
        binding.desc.setText(Html.fromHtml(item.getDesc() == null ? "" : item.getDesc()));
        // The post count is shown with 帖 appended, so 120 reads 120帖.
        binding.posts.setText(item.getPosts() + "帖");
        binding.today.setText(item.getToday());
        // The today count is shown only when it is not the string "0".
        binding.today.setVisibility("0".equals(item.getToday()) ? View.GONE : View.VISIBLE);
        // Glide loads with the row's own context, so this adapter keeps no context field.
        Glide.with(helper.itemView.getContext()).load(item.getIconpath()).into(binding.icon);
    }

    /**
     * Swaps in the callback's new list and hands only the changed rows to the list, shifted past
     * the header rows.
     */
    public void applyDiff(ForumsDiffCallback callback) {
        // The old list is the live backing list, which is cleared two lines later, so the diff has
        // to be fully calculated before the clear.
        callback.setOldList(getData());
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(callback);
        getData().clear();
        getData().addAll(callback.getNewList());
        // Header rows sit above the data. For example, with one header, a data insertion at index
        // 2 is notified at position 3.
        final int offset = getHeaderViewCount();
        result.dispatchUpdatesTo(new ListUpdateCallback() {
            @Override
            public void onInserted(int position, int count) {
                notifyItemRangeInserted(position + offset, count);
            }

            @Override
            public void onRemoved(int position, int count) {
                notifyItemRangeRemoved(position + offset, count);
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                notifyItemMoved(fromPosition + offset, toPosition + offset);
            }

            @Override
            public void onChanged(int position, int count, Object payload) {
                notifyItemRangeChanged(position + offset, count, payload);
            }
        });
    }

    /**
     * Redraws every row without diffing, for callers that changed the data directly.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }
}
