/*
 * Binds one floor comment through Glide and a chain of holder setters. answersUser is computed
 * once and decides whether the reply-target views show, what name they carry, and whether the
 * second author mark can appear. Name, date and reply text pass through Html.fromHtml. Several
 * views are registered as click targets, and the message is also a long-click target for the host.
 */
package net.evlafen.app.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.bean.PreplyCommentlist;
import net.evlafen.app.widget.AvatarUrlBuilder;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;

/**
 * 点评列表适配器: one comment on a floor, with the user it answers when it answers one, and an
 * author mark when the commenter wrote the post.
 */
public class PreplyAdapter extends BaseQuickAdapter<PreplyCommentlist, BaseViewHolder> {
    /**
     * Kept for Glide, because the super constructor used here takes no Context.
     */
    private Context context;

    public PreplyAdapter(Context context, int layoutResId, List<PreplyCommentlist> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PreplyCommentlist item) {
        // A comment answers someone only when tuid is non-zero and tusername is non-empty. Either
        // one alone is not enough, so the reply views stay hidden.
        boolean answersUser = item.getTuid() != 0 && !TextUtils.isEmpty(item.getTusername());
        // Placeholder and error both use ic_noavatar, so a recycled avatar is replaced at once and
        // a failed load still shows the default.
        Glide.with(context).load(new AvatarUrlBuilder(item.getAvatar(), "mobilemiddle").build())
                .placeholder(R.drawable.ic_noavatar).error(R.drawable.ic_noavatar)
                .into((ImageView) helper.getView(R.id.avatar));
        helper.setText(R.id.username, Html.fromHtml(item.getUsername()))
                .setText(R.id.dateline, Html.fromHtml(item.getDateline()))
                .setText(R.id.message, Html.fromHtml(item.getReply()))
                .setGone(R.id.isauthor_1, item.getUid() == item.getAuthorid())
                .setGone(R.id.isauthor_2, answersUser && item.getTuid() == item.getAuthorid())
                .setGone(R.id.toreply, answersUser)
                .setGone(R.id.toReplyTip, answersUser)
                .setGone(R.id.toReplyUsername, answersUser)
                .setText(R.id.toReplyUsername, answersUser ? Html.fromHtml(item.getTusername()) : "")
                .addOnClickListener(R.id.message)
                .addOnClickListener(R.id.username)
                .addOnClickListener(R.id.avatar)
                .addOnClickListener(R.id.toReplyUsername)
                .addOnClickListener(R.id.moreBtn)
                .addOnLongClickListener(R.id.message);
    }
}
