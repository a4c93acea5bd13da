/*
 * Binds each thread of a collection to a row. Subject and date pass through Html.fromHtml, and the
 * counts become strings. The avatar URL is built from the author id. A tap on the author name
 * reaches the adapter's child-click listener rather than the row click.
 */
package net.evlafen.app.adapter;

import android.content.Context;
import android.text.Html;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.CollectionViewlist;
import net.evlafen.app.widget.AvatarUrlBuilder;

/**
 * The threads of one collection: subject, author (a child click), date, replies and likes.
 */
public class CollectionViewAdapter extends BaseQuickAdapter<CollectionViewlist, BaseViewHolder> {

    public CollectionViewAdapter(Context context, int layoutResId, List<CollectionViewlist> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CollectionViewlist item) {
        // A null dateline becomes an empty string, so fromHtml always gets a string for it. The
        // avatar URL is built at the "mobilemiddle" size and shown at 30dp, with ic_noavatar as
        // its drawable.
        holder.setText(R.id.collection_subject, Html.fromHtml(item.getSubject()))
                .setText(R.id.collection_author, item.getAuthor())
                .setText(R.id.collection_dateline, Html.fromHtml(item.getDateline() == null ? "" : item.getDateline()))
                .setText(R.id.collection_replies, String.valueOf(item.getAllreplies()))
                .setText(R.id.collection_recommends, String.valueOf(item.getRecommend_add()))
                .setAvatar(R.id.collection_avt, new AvatarUrlBuilder(item.getAuthorid(), "mobilemiddle").build(), true, BaseApplication.dpToPx(30f), R.drawable.ic_noavatar)
                .addOnClickListener(R.id.collection_author);
    }
}
