/*
 * A list adapter for private-message conversations. It shows either a group-topic row or a
 * one-to-one row with the partner's avatar and name, then highlights unread conversations and sets
 * the last message time.
 */
package net.evlafen.app.adapter;

import android.content.Context;
import android.text.Html;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.Pmlist;
import net.evlafen.app.widget.AvatarUrlBuilder;

public class PmlistAdapter extends BaseQuickAdapter<Pmlist, BaseViewHolder> {

    public PmlistAdapter(Context context, int layoutResId, List<Pmlist> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Pmlist pmlist) {
        // A conversation with touid 0 and pmtype 2 is drawn as a group topic using a fixed icon
        // instead of an avatar.
        if (pmlist.getTouid() == 0 && pmlist.getPmtype() == 2) {
            // Builds "author : summary" before HTML parsing, so markup in either part is rendered.
            String text = pmlist.getLastauthor() + " : " + pmlist.getLastsummary();
            holder.setImageRes(R.id.avt, R.drawable.grouppm, BaseApplication.dpToPx(40f))
                    .setText(R.id.tousername, "[" + pmlist.getMembers() + "人话题]" + pmlist.getSubject())
                    .setText(R.id.lastsummary, Html.fromHtml(text));
        } else {
            // The one-to-one row loads the partner's avatar by touid at the "mobilesmall" size,
            // shown at 40dp.
            holder.setAvatar(R.id.avt, new AvatarUrlBuilder(pmlist.getTouid(), "mobilesmall").build(), true, BaseApplication.dpToPx(40f),  R.drawable.ic_noavatar)
                    .setText(R.id.tousername, Html.fromHtml(pmlist.getTousername()))
                    .setText(R.id.lastsummary, Html.fromHtml(pmlist.getLastsummary()));
        }
        // Unread (isnew == 1) rows get the highlighted ripple background, as in the notice list.
        if (pmlist.getIsnew() == 1) {
            holder.setBackgroundRes(R.id.pmlist_item, R.drawable.ripple_notice_new);
        } else {
            holder.setBackgroundRes(R.id.pmlist_item, R.drawable.ripple);
        }
        // The date string is passed through Html.fromHtml, so any markup in it is rendered.
        holder.setText(R.id.dateline, Html.fromHtml(pmlist.getLastdateline()));
    }

}
