/*
 * A list adapter that binds a notice row. It renders the message HTML with a custom tag handler,
 * shows a quoted original message unless it is the sentinel, highlights unread notices, and picks
 * a tinted icon by the notice's source type.
 */
package net.evlafen.app.adapter;

import android.content.Context;
import android.text.Html;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.Noticelist;
import net.evlafen.app.widget.HtmlTagHandler;

public class NoticelistAdapter extends BaseQuickAdapter<Noticelist, BaseViewHolder> {

    public NoticelistAdapter(Context context, int layoutResId, List<Noticelist> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Noticelist noticelist) {
        // HtmlTagHandler receives any tags Html.fromHtml does not handle itself.
        holder.setText(R.id.notice_message, Html.fromHtml(noticelist.getMessage(), null, new HtmlTagHandler()));
        // "oempty" marks a notice with no quote. Text is set in both branches and only visibility
        // differs.
        if (!noticelist.getOmessage().equals("oempty")) {
            holder.setText(R.id.notice_quote, Html.fromHtml(noticelist.getOmessage())).setVisible(R.id.notice_quote, true);
        } else {
            holder.setText(R.id.notice_quote, Html.fromHtml(noticelist.getOmessage())).setVisible(R.id.notice_quote, false);
        }
        // Only isnew == 1 gets the highlighted ripple background; every other value gets the
        // normal one.
        if (noticelist.getIsnew() == 1) {
            holder.setBackgroundRes(R.id.notice_item, R.drawable.ripple_notice_new);
        } else {
            holder.setBackgroundRes(R.id.notice_item, R.drawable.ripple);
        }
        // Post-related types get a green document icon, and social requests get a yellow group
        // icon. Any unlisted type falls through to the system icon.
        String idtype = noticelist.getFrom_idtype();
        if (idtype.equals("pcomment") || idtype.equals("post") || idtype.equals("at") || idtype.equals("quote")) {
            holder.setTintedImage(R.id.notice_icon, R.drawable.ic_description_black_24dp, R.color.Green);
        } else if (idtype.equals("friendrequest") || idtype.equals("pokequery") || idtype.equals("doid")) {
            holder.setTintedImage(R.id.notice_icon, R.drawable.ic_group_grey600_24dp, R.color.Yellow);
        } else {
            holder.setTintedImage(R.id.notice_icon, R.drawable.ic_system_24dp, R.color.thirdText_dark);
        }
    }

}
