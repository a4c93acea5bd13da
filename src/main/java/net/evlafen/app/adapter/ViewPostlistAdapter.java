/*
 * A list adapter that binds a thread row: HTML subject, "主题作者: " author line, reply and view
 * counts, and HTML-parsed post content.
 */
package net.evlafen.app.adapter;

import android.content.Context;
import android.text.Html;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.Viewpostlist;

public class ViewPostlistAdapter extends BaseQuickAdapter<Viewpostlist, BaseViewHolder> {

    public ViewPostlistAdapter(Context context, int layoutResId, List<Viewpostlist> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Viewpostlist viewpostlist) {
        // The author line is built by string concatenation, so the parsed HTML reaches the view as
        // plain text after the prefix. Replies and views are set unchanged.
        holder.setText(R.id.threadlist_subject, Html.fromHtml(viewpostlist.getSubject()))
				.setText(R.id.threadlist_author, "主题作者: " + Html.fromHtml(viewpostlist.getAuthor()))
				.setText(R.id.threadlist_replies, viewpostlist.getAllreplies())
				.setText(R.id.threadlist_views, viewpostlist.getViews())
				.setText(R.id.threadlist_post, Html.fromHtml(viewpostlist.getPosts()));
    }

}
