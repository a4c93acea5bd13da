/*
 * Binds every forum thread row into one layout, letting the item type decide which parts show and
 * how the thread image is sized. Like and favourite counts go through their own helpers, so the
 * full bind and the payload rebind in convertPayloads fill them the same way. The image height is
 * the one piece of state kept per view: the layout's original height is saved in a tag on first
 * use, so PHOTO rows can resize the view and later rows on the same recycled view can restore it.
 */
package net.evlafen.app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.bean.Forumthreadlist;
import net.evlafen.app.widget.AvatarUrlBuilder;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.widget.utils.AppUtils;

/**
 * 版块主题列表适配器. One row layout; the item type that Forumthreadlist works out picks which parts
 * show: SHORT rows give the subject alone, NORMAL rows add the message, OLD and OLD2 rows are
 * compact, and PHOTO rows (forum 90) show the thread image at its height.
 */
public class ForumthreadAdapter extends BaseQuickAdapter<Forumthreadlist, BaseViewHolder> {
    /**
     * Partial-rebind payloads the board sends after a like or a favourite.
     */
    public final static int PAYLOAD_LIKE = 915;
    public final static int PAYLOAD_FAV = 916;

    /**
     * Used both for Glide and for the dp conversion, since the base class is given only the
     * layout.
     */
    private Context context;

    public ForumthreadAdapter(Context context, int layoutResId, List<Forumthreadlist> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Forumthreadlist item) {
        int type = item.getItemType();
        // OLD and OLD2 rows are compact: their avatar is toggled off and the thread image is never
        // shown.
        boolean compact = type == Forumthreadlist.OLD || type == Forumthreadlist.OLD2;
        // An image counts only when the string is non-null, non-empty and not the literal text
        // null.
        boolean hasImage = item.getThreadimage() != null && !item.getThreadimage().isEmpty() && !item.getThreadimage().equals("null");

        Glide.with(context).load(new AvatarUrlBuilder(item.getAuthoravt(), "mobilemiddle").build())
                .placeholder(R.drawable.ic_noavatar).error(R.drawable.ic_noavatar)
                .into((ImageView) helper.getView(R.id.threadlist_avatar));
        // The message view's visibility follows NORMAL or OLD2, and the avatar's follows the rows
        // that are not compact. The message text is set even when its view is toggled off.
        helper.setText(R.id.threadlist_author, Html.fromHtml(item.getAuthor()))
                .setText(R.id.threadlist_dateline, Html.fromHtml(item.getDateline()))
                .setText(R.id.threadlist_subject, Html.fromHtml(item.getSubject()))
                .setText(R.id.threadlist_message, Html.fromHtml(item.getMessage()))
                .setGone(R.id.threadlist_message, type == Forumthreadlist.NORMAL || type == Forumthreadlist.OLD2)
                .setText(R.id.threadlist_replies, item.getAllreplies())
                .setGone(R.id.threadlist_avatar, !compact)
                .addOnClickListener(R.id.likesBtn)
                .addOnClickListener(R.id.favBtn)
                .addOnClickListener(R.id.moreBtn)
                .addOnClickListener(R.id.threadlist_author)
                .addOnClickListener(R.id.threadlist_avatar);
        bindLike(helper, item);
        bindFav(helper, item);

        ImageView image = helper.getView(R.id.threadlist_image);
        if (hasImage && !compact) {
            image.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = image.getLayoutParams();
            // The layout's own height is saved once per view, on the first bind that shows an
            // image, before any PHOTO resize can change it.
            if (image.getTag(R.id.threadlist_image) == null) {
                image.setTag(R.id.threadlist_image, params.height);
            }
            // A PHOTO row with a positive imageheight gets that many dp converted to pixels, so
            // 200 becomes 200 × the screen density. Every other row, and a height of 0, restores
            // the saved height, so a view recycled from a PHOTO row does not keep that row's size.
            if (type == Forumthreadlist.PHOTO && item.getImageheight() > 0) {
                params.height = AppUtils.dp2px(context, item.getImageheight());
            } else {
                params.height = (int) image.getTag(R.id.threadlist_image);
            }
            image.setLayoutParams(params);
            Glide.with(context).load(item.getThreadimage()).into(image);
        } else {
            image.setVisibility(View.GONE);
        }
    }

    @Override
    protected void convertPayloads(@NonNull BaseViewHolder helper, Forumthreadlist item, @NonNull List<Object> payloads) {
        // Each payload is expected to be a list of int values. Both values may appear in one list,
        // and each one found rebinds only its own button.
        for (Object o : payloads) {
            for (Object i : (List) o) {
                if ((int) i == PAYLOAD_LIKE) bindLike(helper, item);
                if ((int) i == PAYLOAD_FAV) bindFav(helper, item);
            }
        }
    }

    /**
     * The count and the selected state sit on the button itself: recommend_add for the count, and
     * islike == 1 for selected.
     */
    private void bindLike(BaseViewHolder helper, Forumthreadlist item) {
        helper.setText(R.id.likesBtn, String.valueOf(item.getRecommend_add()));
        helper.getView(R.id.likesBtn).setSelected(item.getIslike() == 1);
    }

    private void bindFav(BaseViewHolder helper, Forumthreadlist item) {
        helper.setText(R.id.favBtn, String.valueOf(item.getFavtimes()));
        helper.getView(R.id.favBtn).setSelected(item.getIsfav() == 1);
    }
}
