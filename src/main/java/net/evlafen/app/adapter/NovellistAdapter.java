/*
 * Binds a knowledge post row through a view binding along two paths. convert fills every view.
 * convertPayloads runs when a change notification carries payloads and rebinds only the like or
 * favourite parts those payloads name. Both paths share bindLike and bindFav, so a partial rebind
 * draws those parts exactly as a full bind does. A partial rebind reads the counts and flags from
 * the item, so they must be updated on the item before the notification is sent.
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

import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.NovelKnowledgelist;
import net.evlafen.app.databinding.ItemNovelKnowledgeBinding;

/**
 * Knowledge feed on the home page.
 */
public class NovellistAdapter extends BaseQuickAdapter<NovelKnowledgelist, BaseViewHolder> {
    /**
     * Partial-rebind payloads the feed sends after a like or a favourite.
     */
    public final static int PAYLOAD_LIKE = 910;
    /**
     * The two codes must differ, because each payload element is compared against both.
     */
    public final static int PAYLOAD_FAV = 911;

    /**
     * Kept for Glide, because the super constructor used here takes no Context.
     */
    private Context context;

    public NovellistAdapter(Context context, int layoutResId, List<NovelKnowledgelist> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NovelKnowledgelist item) {
        ItemNovelKnowledgeBinding binding = ItemNovelKnowledgeBinding.bind(helper.itemView);
        binding.subject.setText(Html.fromHtml(item.getSubject() == null ? "" : item.getSubject()));
        binding.summary.setText(Html.fromHtml(item.getMessage() == null ? "" : item.getMessage()));
        binding.author.setText(item.getAuthor());
        binding.lastPost.setText(Html.fromHtml(item.getLastpost() == null ? "" : item.getLastpost()));
        binding.replies.setText(item.getAllreplies());
        // The recommend badge shows for any recommend value above 0 and is hidden otherwise, which
        // clears it on a recycled row.
        binding.recommend.setVisibility(item.getRecommend() > 0 ? View.VISIBLE : View.GONE);
        loadImage(binding.avatar, item.getAuthoravt());
        // An image counts as present only when the value is non-empty and not the text "null".
        // Otherwise the view is hidden, so the load runs only for a view that is shown.
        boolean hasImage = !TextUtils.isEmpty(item.getThreadimage()) && !item.getThreadimage().equals("null");
        binding.threadImage.setVisibility(hasImage ? View.VISIBLE : View.GONE);
        if (hasImage) loadImage(binding.threadImage, item.getThreadimage());
        bindLike(binding, item);
        bindFav(binding, item);
        // These five targets are registered on every full bind; a payload rebind leaves them as
        // they were.
        helper.addOnClickListener(net.evlafen.app.R.id.likesBtn);
        helper.addOnClickListener(net.evlafen.app.R.id.favBtn);
        helper.addOnClickListener(net.evlafen.app.R.id.moreBtn);
        helper.addOnClickListener(net.evlafen.app.R.id.threadlist_author);
        helper.addOnClickListener(net.evlafen.app.R.id.threadlist_avatar);
    }

    @Override
    protected void convertPayloads(@NonNull BaseViewHolder helper, NovelKnowledgelist item, @NonNull List<Object> payloads) {
        ItemNovelKnowledgeBinding binding = ItemNovelKnowledgeBinding.bind(helper.itemView);
        for (Object o : payloads) {
            for (Object i : (List) o) {
                if ((int) i == PAYLOAD_LIKE) bindLike(binding, item);
                if ((int) i == PAYLOAD_FAV) bindFav(binding, item);
            }
        }
    }

    /**
     * The like count comes from recommend_add, and the icon is selected only when islike is 1.
     */
    private void bindLike(ItemNovelKnowledgeBinding binding, NovelKnowledgelist item) {
        binding.likes.setText(String.valueOf(item.getRecommend_add()));
        binding.likesIcon.setSelected(item.getIslike() == 1);
    }

    /**
     * Uses the same pattern for favourites: favtimes is the count, and the icon is selected only
     * when isfav is 1.
     */
    private void bindFav(ItemNovelKnowledgeBinding binding, NovelKnowledgelist item) {
        binding.fav.setText(String.valueOf(item.getFavtimes()));
        binding.favIcon.setSelected(item.getIsfav() == 1);
    }

    /**
     * Loads only a non-empty URL that is not "null"; in any other case the view is left untouched.
     */
    private void loadImage(ImageView view, String url) {
        if (!TextUtils.isEmpty(url) && !url.equals("null")) {
            Glide.with(context).load(url).into(view);
        }
    }
}
