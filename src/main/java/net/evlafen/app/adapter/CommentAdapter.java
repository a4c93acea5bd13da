/*
 * Binds each discussion comment to a row. Plain fields are set through the view holder, the reply
 * body through Html.fromHtml, and the avatar through Glide with the adapter's context. A row
 * counts as a reply only when it names a target user. The reply button, the target name and the
 * author name are child clicks.
 */
package net.evlafen.app.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.RosettaCommentlist;

/**
 * The comments under a discussion talk: avatar, name, time, text and, for a reply, whom it
 * answers; the name, the answered name and the reply button are clickable.
 */
public class CommentAdapter extends BaseQuickAdapter<RosettaCommentlist, BaseViewHolder> {

    private Context context;

    public CommentAdapter(Context context, int layoutResId, List<RosettaCommentlist> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RosettaCommentlist item) {
        // A null or an empty tusername both mean a plain comment. For example, "" gives isReply
        // false, so the reply hint is hidden.
        boolean isReply = item.getTusername() != null && !item.getTusername().isEmpty();
        // The target name is set to "" rather than left alone, so a recycled row does not keep
        // showing an earlier reply's name.
        helper.setText(R.id.username, item.getUsername())
                .setText(R.id.dateline, item.getDateline())
                .setText(R.id.message, Html.fromHtml(item.getReply() == null ? "" : item.getReply()))
                .setText(R.id.toReplyUsername, isReply ? item.getTusername() : "")
                .setVisible(R.id.toReplyTip, isReply)
                .addOnClickListener(R.id.toreply)
                .addOnClickListener(R.id.toReplyUsername)
                .addOnClickListener(R.id.username);
        Glide.with(context).load(item.getAvatar()).into((ImageView) helper.getView(R.id.avatar));
    }
}
