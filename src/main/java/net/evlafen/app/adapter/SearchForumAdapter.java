/*
 * A list adapter that binds a forum search result row: HTML subject, author, forum name and reply
 * count, with " · " separators between the inline fields.
 */
package net.evlafen.app.adapter;

import android.content.Context;
import android.text.Html;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.SearchForumlist;

public class SearchForumAdapter extends BaseQuickAdapter<SearchForumlist, BaseViewHolder> {

    public SearchForumAdapter(Context context, int layoutResId, List<SearchForumlist> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchForumlist forumlist) {
        // Concatenating with " · " turns the parsed author into a plain String, so the view gets
        // its text without spans. The reply count gets the "回帖 · " suffix.
        holder.setText(R.id.subject, Html.fromHtml(forumlist.getSubject()))
                .setText(R.id.author, Html.fromHtml(forumlist.getAuthor()) + " · ")
                .setText(R.id.fname, forumlist.getForumname())
                .setText(R.id.replies, forumlist.getAllreplies() + "回帖 · " );
    }

}
