/*
 * Binds each lucky post through one chain of holder setters. The anonymous flag alone decides both
 * the name shown and whether an avatar URL is built.
 */
package net.evlafen.app.adapter;

import android.text.Html;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.Luckypostlist;
import net.evlafen.app.widget.AvatarUrlBuilder;
import net.evlafen.app.widget.utils.AppUtils;

/**
 * Lucky posts: who met what, and when; an anonymous one shows no name.
 */
public class LuckypostAdapter extends BaseQuickAdapter<Luckypostlist, BaseViewHolder> {

    public LuckypostAdapter(int layoutResId, List<Luckypostlist> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Luckypostlist item) {
        // When anonymous is 1, the row shows "匿名" and passes an empty avatar URL, so the uid is
        // never used to build one. The event text passes through Html.fromHtml, and the avatar is
        // drawn at 36dp with ic_noavatar as the fallback.
        holder.setText(R.id.username, item.getAnonymous() == 1 ? "匿名" : item.getUsername())
                .setText(R.id.event, Html.fromHtml(item.getEvent()))
                .setText(R.id.dateline, item.getDateline())
                .setAvatar(R.id.img, item.getAnonymous() == 1 ? "" : new AvatarUrlBuilder(item.getUid(), "small").build(), true, AppUtils.dp2px(context, 36.0F), R.drawable.ic_noavatar);
    }
}
