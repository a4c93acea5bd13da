/*
 * Binds the rows of the followed feed, where the item type decides the look. NORMAL rows get
 * author, avatar and summary. ANSWER rows drop the action bar and image and show the puzzle's
 * state and reply count instead. Other rows keep the title, image and actions. Visibility is set
 * through show on every bind, so recycled rows take the right shape, and image loading skips empty
 * or literal null URLs. Like and favourite views are bound by helpers that convertPayloads reuses
 * for partial rebinds.
 */
package net.evlafen.app.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.HomeFollowlist;

/**
 * Followed feed on the home page. Ordinary posts show author, text and actions; puzzle rows show
 * title, image and actions; answer rows show the title and whether the puzzle is over.
 */
public class HomeFollowlistAdapter extends BaseQuickAdapter<HomeFollowlist, BaseViewHolder> {
    /**
     * Partial-rebind payloads the feed sends after a like or a favourite.
     */
    public final static int PAYLOAD_LIKE = 915;
    public final static int PAYLOAD_FAV = 916;

    /**
     * Used only by Glide inside loadImage.
     */
    private Context context;

    public HomeFollowlistAdapter(Context context, int layoutResId, List<HomeFollowlist> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeFollowlist item) {
        boolean normal = item.getItemType() == HomeFollowlist.NORMAL;
        boolean answer = item.getItemType() == HomeFollowlist.ANSWER;
        // A null subject becomes empty text before it is parsed as HTML.
        helper.setText(R.id.threadlist_subject, Html.fromHtml(item.getSubject() == null ? "" : item.getSubject()));
        show(helper, R.id.threadlist_author, normal);
        show(helper, R.id.threadlist_avatar, normal);
        show(helper, R.id.threadlist_summary, normal);
        // The action bar is hidden only for ANSWER rows.
        show(helper, R.id.action_btn, !answer);
        if (normal) {
            helper.setText(R.id.threadlist_author, item.getAuthor())
                    .setText(R.id.threadlist_summary, Html.fromHtml(item.getMessage() == null ? "" : item.getMessage()));
            loadImage(helper.getView(R.id.threadlist_avatar), item.getAuthoravt());
        }
        if (answer) {
            // For example, a puzzleover of 1 with 12 replies reads 已结束 · 12回复. Any other
            // puzzleover value puts the overtime text after 进行中.
            helper.setText(R.id.threadlist_lastpost, (item.getPuzzleover() == 1 ? "已结束" : "进行中 · " + item.getOvertime())
                    + " · " + item.getReplies() + "回复");
        } else {
            // Only rows that are not ANSWER set the dateline, reply count and like and favourite
            // views. ANSWER rows leave these views as an earlier bind left them.
            helper.setText(R.id.threadlist_lastpost, Html.fromHtml(item.getDateline() == null ? "" : item.getDateline()))
                    .setText(R.id.threadlist_replies, item.getAllreplies());
            bindLike(helper, item);
            bindFav(helper, item);
        }
        // The image is shown only for non-answer rows with a usable URL. loadImage repeats the URL
        // check and makes no request for an unusable one.
        show(helper, R.id.threadlist_threadImage, !answer && !TextUtils.isEmpty(item.getThreadimage()) && !item.getThreadimage().equals("null"));
        if (!answer) {
            loadImage(helper.getView(R.id.threadlist_threadImage), item.getThreadimage());
        }
        // Click targets are registered for every row type, including views that are hidden.
        helper.addOnClickListener(R.id.likesBtn);
        helper.addOnClickListener(R.id.favBtn);
        helper.addOnClickListener(R.id.moreBtn);
        helper.addOnClickListener(R.id.threadlist_author);
        helper.addOnClickListener(R.id.threadlist_avatar);
    }

    @Override
    protected void convertPayloads(@NonNull BaseViewHolder helper, HomeFollowlist item, @NonNull List<Object> payloads) {
        // Each payload is expected to be a list of int values. Each value found rebinds only its
        // count and icon.
        for (Object o : payloads) {
            for (Object i : (List) o) {
                if ((int) i == PAYLOAD_LIKE) bindLike(helper, item);
                if ((int) i == PAYLOAD_FAV) bindFav(helper, item);
            }
        }
    }

    private void bindLike(BaseViewHolder helper, HomeFollowlist item) {
        helper.setText(R.id.threadlist_likes, String.valueOf(item.getRecommend_add()));
        helper.getView(R.id.threadlist_likes_icon).setSelected(item.getIslike() == 1);
    }

    private void bindFav(BaseViewHolder helper, HomeFollowlist item) {
        helper.setText(R.id.threadlist_fav, String.valueOf(item.getFavtimes()));
        helper.getView(R.id.threadlist_fav_icon).setSelected(item.getIsfav() == 1);
    }

    /**
     * Uses GONE rather than INVISIBLE, so hidden parts take no space in the row.
     */
    private void show(BaseViewHolder helper, int viewId, boolean visible) {
        helper.getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The load is skipped for empty, null or literal null URLs, and the view keeps whatever image
     * it already holds.
     */
    private void loadImage(View view, String url) {
        if (!TextUtils.isEmpty(url) && !url.equals("null")) {
            Glide.with(context).load(url).into((ImageView) view);
        }
    }
}
