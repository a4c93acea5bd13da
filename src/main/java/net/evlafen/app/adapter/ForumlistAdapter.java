/*
 * A list adapter that fills a forum row with the forum's name, HTML description, today count, post
 * count and an icon chosen by forum id. It hides the today count when it is zero.
 */
package net.evlafen.app.adapter;

import android.content.Context;
import android.text.Html;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.Forumlist;

public class ForumlistAdapter extends BaseQuickAdapter<Forumlist, BaseViewHolder> {

    public ForumlistAdapter(Context context, int layoutResId, List<Forumlist> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Forumlist forumlist) {
        // The drawable name is derived from the forum id. For example, fid 7 gives "forum_icon_7",
        // which BaseApplication.getDrawableId then resolves.
        String iconName = "forum_icon_" + forumlist.getFid();
        holder.setText(R.id.forum_name, forumlist.getName())
                .setText(R.id.forum_desc, Html.fromHtml(forumlist.getDesc()))
                .setText(R.id.forum_today, forumlist.getToday())
                .setText(R.id.forum_posts, forumlist.getPosts() + "帖")
                .setImageRes(R.id.forum_icon, BaseApplication.getDrawableId(iconName), BaseApplication.dpToPx(40f));
        // This is a string comparison, so only the exact text "0" hides the count.
        if (!forumlist.getToday().equals("0")) {
            holder.setVisible(R.id.forum_today, true);
        } else {
            holder.setVisible(R.id.forum_today, false);
        }
    }

}
