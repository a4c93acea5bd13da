package net.evlafen.app.adapter;

import android.content.Context;
import android.text.Html;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.ViewProfilethreadlist;
import net.evlafen.app.widget.AvatarUrlBuilder;

/**
 * A user's threads on their profile: author, forum, date, subject, summary, and the likes,
 * replies and favourites, whose buttons (and the more button) report to the child-click listener.
 */
public class UserProfileThreadAdapter extends BaseQuickAdapter<ViewProfilethreadlist, BaseViewHolder> {

    public UserProfileThreadAdapter(Context context, int layoutResId, List<ViewProfilethreadlist> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ViewProfilethreadlist thread) {
        holder.setAvatar(R.id.threadlist_avatar, new AvatarUrlBuilder(thread.getOsspath(), "mobilemiddle").build(), true, BaseApplication.dpToPx(36f), R.drawable.ic_noavatar)
                .setText(R.id.threadlist_author, Html.fromHtml(thread.getAuthor()))
                .setText(R.id.threadlist_fname, thread.getForumname())
                .setText(R.id.threadlist_dateline, Html.fromHtml(thread.getDateline()))
                .setText(R.id.threadlist_subject, Html.fromHtml(thread.getSubject()))
                .setText(R.id.threadlist_summary, Html.fromHtml(thread.getMessage()))
                .setText(R.id.threadlist_likes, String.valueOf(thread.getRecommend_add()))
                .setText(R.id.threadlist_replies, thread.getAllreplies())
                .setText(R.id.threadlist_fav, String.valueOf(thread.getFavtimes()))
                .addOnClickListener(R.id.likesBtn)
                .addOnClickListener(R.id.favBtn)
                .addOnClickListener(R.id.moreBtn);
        holder.getView(R.id.threadlist_likes_icon).setSelected(thread.getIslike() == 1);
        holder.getView(R.id.threadlist_fav_icon).setSelected(thread.getIsfav() == 1);
    }
}
