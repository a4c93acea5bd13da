/*
 * Binds comments on a course subject, rendering the reply text, date and author name from HTML,
 * and exposes the author name and avatar as click targets.
 */
package net.evlafen.app.adapter;

import android.content.Context;
import android.text.Html;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.LearnSubjectCommentlist;

public class LearnSubjectCommentAdapter extends BaseQuickAdapter<LearnSubjectCommentlist, BaseViewHolder> {

    public LearnSubjectCommentAdapter(Context mContext, int layoutResId, List<LearnSubjectCommentlist> dataList) {
        super(mContext, layoutResId, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, LearnSubjectCommentlist item) {
        helper.setText(R.id.message, Html.fromHtml(item.getReply()))
                .setText(R.id.dateline, Html.fromHtml(item.getDateline()))
                .setText(R.id.username, Html.fromHtml(item.getUsername()));
        // These two views are registered as child click targets, so the host receives which of
        // them was tapped.
        helper.addOnClickListener(R.id.username)
                .addOnClickListener(R.id.avatar);
    }
}
