/*
 * Binds each profile thread row in full on a normal bind, and on a partial bind refreshes only the
 * like or favourite part named in the payloads. The full bind registers the likes, favourite and
 * more buttons as child clicks. It then calls the same two helpers the payload path uses, so both
 * paths draw counts and selected states the same way.
 */
package net.evlafen.app.adapter;

import android.content.Context;
import android.text.Html;

import androidx.annotation.NonNull;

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
    /**
     * Partial-rebind payloads the 帖子 tab sends after a like or a favourite.
     */
    public final static int PAYLOAD_LIKE = 915;
    /**
     * Distinct from PAYLOAD_LIKE, so one payload list can carry both values to refresh both parts.
     */
    public final static int PAYLOAD_FAV = 916;

    public UserProfileThreadAdapter(Context context, int layoutResId, List<ViewProfilethreadlist> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ViewProfilethreadlist thread) {
        // The avatar URL is built from osspath at the "mobilemiddle" size. Author, dateline,
        // subject and message all go through Html.fromHtml, while the forum name and reply count
        // are set as plain text.
        holder.setAvatar(R.id.threadlist_avatar, new AvatarUrlBuilder(thread.getOsspath(), "mobilemiddle").build(), true, BaseApplication.dpToPx(36f), R.drawable.ic_noavatar)
                .setText(R.id.threadlist_author, Html.fromHtml(thread.getAuthor()))
                .setText(R.id.threadlist_fname, thread.getForumname())
                .setText(R.id.threadlist_dateline, Html.fromHtml(thread.getDateline()))
                .setText(R.id.threadlist_subject, Html.fromHtml(thread.getSubject()))
                .setText(R.id.threadlist_summary, Html.fromHtml(thread.getMessage()))
                .setText(R.id.threadlist_replies, thread.getAllreplies())
                .addOnClickListener(R.id.likesBtn)
                .addOnClickListener(R.id.favBtn)
                .addOnClickListener(R.id.moreBtn);
        bindLike(holder, thread);
        bindFav(holder, thread);
    }

    @Override
    protected void convertPayloads(@NonNull BaseViewHolder holder, ViewProfilethreadlist thread, @NonNull List<Object> payloads) {
        // Each payload is cast to a list of ints, so a notify with [915, 916] runs both bindLike
        // and bindFav. A value matching neither is ignored.
        for (Object o : payloads) {
            for (Object i : (List) o) {
                if ((int) i == PAYLOAD_LIKE) bindLike(holder, thread);
                if ((int) i == PAYLOAD_FAV) bindFav(holder, thread);
            }
        }
    }

    private void bindLike(BaseViewHolder holder, ViewProfilethreadlist thread) {
        holder.setText(R.id.threadlist_likes, String.valueOf(thread.getRecommend_add()));
        // islike 1 selects the likes icon and any other value clears it, so a recycled row never
        // keeps the previous thread's state.
        holder.getView(R.id.threadlist_likes_icon).setSelected(thread.getIslike() == 1);
    }

    private void bindFav(BaseViewHolder holder, ViewProfilethreadlist thread) {
        holder.setText(R.id.threadlist_fav, String.valueOf(thread.getFavtimes()));
        // Same rule as the likes icon: isfav 1 selects the favourite icon, and the count is turned
        // into text.
        holder.getView(R.id.threadlist_fav_icon).setSelected(thread.getIsfav() == 1);
    }
}
