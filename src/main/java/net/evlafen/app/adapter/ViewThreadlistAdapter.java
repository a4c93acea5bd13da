/*
 * A list adapter that binds a thread row with the HTML subject, a "最后回复: " last-post line, and the
 * reply and view counts.
 */
package net.evlafen.app.adapter;

import android.content.Context;
import android.text.Html;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.Viewthreadlist;

public class ViewThreadlistAdapter extends BaseQuickAdapter<Viewthreadlist, BaseViewHolder> {

    public ViewThreadlistAdapter(Context context, int layoutResId, List<Viewthreadlist> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Viewthreadlist viewthreadlist) {
        // The last-post value is parsed and then concatenated, so the view gets plain text after
        // the prefix.
        holder.setText(R.id.threadlist_subject, Html.fromHtml(viewthreadlist.getSubject()))
				.setText(R.id.threadlist_lastpost, "最后回复: " + Html.fromHtml(viewthreadlist.getLastpost()))
				.setText(R.id.threadlist_replies, viewthreadlist.getAllreplies())
				.setText(R.id.threadlist_views, viewthreadlist.getViews());
    }

}
