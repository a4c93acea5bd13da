/*
 * A list adapter that binds a friend row: an avatar URL built from the user id, the HTML-parsed
 * username, and an optional note and recent note. The server-side sentinel strings mark which of
 * these are hidden.
 */
package net.evlafen.app.adapter;

import android.content.Context;
import android.text.Html;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.Friendlist;
import net.evlafen.app.widget.AvatarUrlBuilder;

public class FriendlistAdapter extends BaseQuickAdapter<Friendlist, BaseViewHolder> {

    public FriendlistAdapter(Context context, int layoutResId, List<Friendlist> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Friendlist friendlist) {
        // The avatar URL comes from the uid with the "mobilemiddle" size, and
        // R.drawable.ic_noavatar is passed for the no-avatar case.
        holder.setAvatar(R.id.friend_avt, new AvatarUrlBuilder(friendlist.getUid(), "mobilemiddle").build(), true, BaseApplication.dpToPx(40f),  R.drawable.ic_noavatar)
                .setText(R.id.friend_name, Html.fromHtml(friendlist.getUsername()));
        // "note_empty" is the sentinel for no note; any other value is parsed as HTML and shown.
        if (!friendlist.getNote().equals("note_empty")) {
            holder.setText(R.id.friend_note, Html.fromHtml(friendlist.getNote())).setVisible(R.id.friend_note, true);
        } else {
            holder.setVisible(R.id.friend_note, false);
        }
        // "recentnote_empty" hides the line; otherwise it is shown with the "最近: " prefix before
        // HTML parsing.
        if (!friendlist.getRecentnote().equals("recentnote_empty")) {
            holder.setText(R.id.friend_recentnote, Html.fromHtml("最近: " + friendlist.getRecentnote())).setVisible(R.id.friend_recentnote, true);
        } else {
            holder.setVisible(R.id.friend_recentnote, false);
        }
    }

}
