/*
 * Binds a puzzle row through a view binding along two paths. convert fills every view, and
 * convertPayloads runs when a change notification carries payloads and redraws only likes or
 * favourites. Both paths go through bindLike and bindFav, so a partial redraw matches a full one.
 * A partial redraw reads the counts and flags from the item, so they must be updated on the item
 * before the notification is sent.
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
import net.evlafen.app.bean.Puzzlelist;
import net.evlafen.app.databinding.ItemPuzzleBinding;

/**
 * Puzzle feed on the home page.
 */
public class PuzzlelistAdapter extends BaseQuickAdapter<Puzzlelist, BaseViewHolder> {
    /**
     * Partial-rebind payloads the feed sends after a like or a favourite.
     */
    public final static int PAYLOAD_LIKE = 910;
    /**
     * PAYLOAD_FAV must differ from PAYLOAD_LIKE, because each payload element is tested against
     * both. The values equal NovellistAdapter's codes, but each adapter tests only its own
     * constants.
     */
    public final static int PAYLOAD_FAV = 911;

    /**
     * Kept for Glide, because the super constructor used here takes no Context.
     */
    private Context context;

    public PuzzlelistAdapter(Context context, int layoutResId, List<Puzzlelist> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Puzzlelist item) {
        ItemPuzzleBinding binding = ItemPuzzleBinding.bind(helper.itemView);
        binding.threadlistSubject.setText(Html.fromHtml(item.getSubject() == null ? "" : item.getSubject()));
        binding.threadlistSummary.setText(Html.fromHtml(item.getMessage() == null ? "" : item.getMessage()));
        binding.threadlistAuthor.setText(item.getAuthor());
        binding.threadlistLastpost.setText(Html.fromHtml(item.getLastpost() == null ? "" : item.getLastpost()));
        binding.threadlistReplies.setText(item.getAllreplies());
        // Recommended puzzles carry the recommend badge.
        binding.threadlistIsrecommend.setVisibility(item.getRecommend() > 0 ? View.VISIBLE : View.GONE);
        loadImage(binding.threadlistAvatar, item.getAuthoravt());
        // The image view shows only for a non-empty value that is not the text "null". The load
        // runs only then, so a hidden view starts no request.
        boolean hasImage = !TextUtils.isEmpty(item.getThreadimage()) && !item.getThreadimage().equals("null");
        binding.threadlistThreadImage.setVisibility(hasImage ? View.VISIBLE : View.GONE);
        if (hasImage) loadImage(binding.threadlistThreadImage, item.getThreadimage());
        bindLike(binding, item);
        bindFav(binding, item);
        // Registered on every full bind; payload redraws do not touch these registrations.
        helper.addOnClickListener(net.evlafen.app.R.id.likesBtn);
        helper.addOnClickListener(net.evlafen.app.R.id.favBtn);
        helper.addOnClickListener(net.evlafen.app.R.id.moreBtn);
        helper.addOnClickListener(net.evlafen.app.R.id.threadlist_author);
        helper.addOnClickListener(net.evlafen.app.R.id.threadlist_avatar);
    }

    @Override
    protected void convertPayloads(@NonNull BaseViewHolder helper, Puzzlelist item, @NonNull List<Object> payloads) {
        ItemPuzzleBinding binding = ItemPuzzleBinding.bind(helper.itemView);
        for (Object o : payloads) {
            for (Object i : (List) o) {
                if ((int) i == PAYLOAD_LIKE) bindLike(binding, item);
                if ((int) i == PAYLOAD_FAV) bindFav(binding, item);
            }
        }
    }

    /**
     * recommend_add serves as the like count and is turned into text so setText does not read it
     * as a resource id. The icon is selected only when islike is 1.
     */
    private void bindLike(ItemPuzzleBinding binding, Puzzlelist item) {
        binding.threadlistLikes.setText(String.valueOf(item.getRecommend_add()));
        binding.threadlistLikesIcon.setSelected(item.getIslike() == 1);
    }

    /**
     * favtimes is the count. The icon is selected only when isfav is 1 and deselected otherwise,
     * which clears the state a recycled view carried.
     */
    private void bindFav(ItemPuzzleBinding binding, Puzzlelist item) {
        binding.threadlistFav.setText(String.valueOf(item.getFavtimes()));
        binding.threadlistFavIcon.setSelected(item.getIsfav() == 1);
    }

    /**
     * Skips empty and "null" URLs and leaves the view as it was.
     */
    private void loadImage(ImageView view, String url) {
        if (!TextUtils.isEmpty(url) && !url.equals("null")) {
            Glide.with(context).load(url).into(view);
        }
    }
}
