/*
 * Fills a hot thread row from one Hotthreadlist in a single chain of holder setters and keeps no
 * state. The subject goes through Html.fromHtml, so markup in it is rendered rather than shown as
 * tags. The heat count gets a " 热度" suffix, and the avatar URL is built from the author id, not
 * from an avatar path.
 */
package net.evlafen.app.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.widget.AvatarUrlBuilder;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.Hotthreadlist;

/**
 * Rows of the hot thread and hot puzzle lists: rank, subject, author and heat, and the thread's
 * image where it has one.
 */
public class HotthreadAdapter extends BaseQuickAdapter<Hotthreadlist, BaseViewHolder> {

    public HotthreadAdapter(Context context, int layoutResId, List<Hotthreadlist> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Hotthreadlist item) {
        // The image view's visibility is set in this chain and its content only below, so a row
        // with no threadimage hides the view and skips the load.
        holder.setText(R.id.rank, String.valueOf(item.getRank()))
                .setText(R.id.subject, Html.fromHtml(item.getSubject()))
                .setText(R.id.author, item.getAuthor())
                .setText(R.id.heat, item.getHeat() + " 热度")
                .setAvatar(R.id.avatar, new AvatarUrlBuilder(item.getAuthorid(), "mobilemiddle").build(), true, BaseApplication.dpToPx(40f), R.drawable.ic_noavatar)
                .setGone(R.id.threadImage, !TextUtils.isEmpty(item.getThreadimage()));
        // An empty or null threadimage has nothing to load, and the view was already hidden above.
        if (!TextUtils.isEmpty(item.getThreadimage())) {
            holder.setImage(R.id.threadImage, item.getThreadimage());
        }
    }
}
