/*
 * Binds each talk row through the base holder's chained setters and loads the author's avatar into
 * the avatar view with Glide. The reply and comment views are registered as child clicks, so the
 * screen owning the adapter handles them.
 */
package net.evlafen.app.adapter;

import android.content.Context;
import android.text.Html;

import com.bumptech.glide.Glide;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.RosettaTalklist;

/**
 * The discussion talks of a Rosetta puzzle: author, time, message and the comment count, with a
 * reply and a comments button each.
 */
public class RosettaTalkAdapter extends BaseQuickAdapter<RosettaTalklist, BaseViewHolder> {

    private Context context;

    public RosettaTalkAdapter(Context context, int layoutResId, List<RosettaTalklist> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RosettaTalklist item) {
        helper.setText(R.id.author, item.getAuthor())
                .setText(R.id.dateline, item.getDateline())
                .setText(R.id.message, Html.fromHtml(item.getMessage() == null ? "" : item.getMessage()))
                .setText(R.id.comment, "评论 " + item.getPreplytotal())
                .addOnClickListener(R.id.toreply)
                .addOnClickListener(R.id.comment);
        Glide.with(context).load(item.getAuthoravt()).into((android.widget.ImageView) helper.getView(R.id.avatar));
    }
}
