/*
 * Fills each search result row through the base holder's chained setters. The avatar is built from
 * the uid at the "mobilemiddle" size and requested at 40 dp with ic_noavatar, followed by the
 * username and the group.
 */
package net.evlafen.app.adapter;

import android.text.Html;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.Finduserlist;
import net.evlafen.app.widget.AvatarUrlBuilder;

/**
 * Users found by a search: avatar, name and group.
 */
public class SearchUserAdapter extends BaseQuickAdapter<Finduserlist, BaseViewHolder> {

    public SearchUserAdapter(int layoutResId, List<Finduserlist> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Finduserlist item) {
        // The username goes through Html.fromHtml, so markup in it is rendered as styled text,
        // while the group is set as plain text.
        holder.setAvatar(R.id.friend_avt, new AvatarUrlBuilder(item.getUid(), "mobilemiddle").build(), true, BaseApplication.dpToPx(40f), R.drawable.ic_noavatar)
                .setText(R.id.friend_name, Html.fromHtml(item.getUsername()))
                .setText(R.id.friend_note, item.getGroup());
    }
}
