package net.evlafen.app.adapter;

import android.text.Html;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.CollectionViewlist;

/**
 * The threads of one collection in its bottom sheet (CollectionDialogFragment): the subject, on
 * the selected background for the thread the sheet was opened from.
 */
public class CollectionViewDialogAdapter extends BaseQuickAdapter<CollectionViewlist, BaseViewHolder> {

    public CollectionViewDialogAdapter(int layoutResId, List<CollectionViewlist> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CollectionViewlist item) {
        holder.setText(R.id.subject, Html.fromHtml(item.getSubject()))
                .setBackgroundRes(R.id.subject, item.isReading() ? R.color.state_selected_bg : R.drawable.bg_state);
    }
}
