/*
 * Drives a multi-type feed. getDefItemViewType reads each Newslist's item type.
 * onCreateDefViewHolder inflates the sticky or puzzle layout for those two types and leaves all
 * others to the base class with the layout passed in. convert then branches on the same type to
 * fill the matching views: sticky and puzzle rows through view bindings, the other types through
 * one shared layout whose subject, message and image views are hidden per type. Every image goes
 * through loadImage, which uses the stored Context with Glide.
 */
package net.evlafen.app.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.Newslist;
import net.evlafen.app.databinding.ItemNewslistStickyBinding;
import net.evlafen.app.databinding.ItemNewslistStickyPuzzleBinding;

/**
 * Home news feed. Newslist's item type picks the row: sticky rows and puzzle rows have their own
 * layouts, every other type uses the layout passed in, with the views that type lacks hidden.
 */
public class NewslistAdapter extends BaseQuickAdapter<Newslist, BaseViewHolder> {

    /**
     * Kept for Glide, because the super constructor used here takes no Context.
     */
    private Context context;

    public NewslistAdapter(Context context, int layoutResId, List<Newslist> data) {
        super(layoutResId, data);
        this.context = context;
    }

    /**
     * Returns the item type as the view type, so each kind gets its own holder. Example: with one
     * header, position 1 reads data index 0. Without the subtraction, every row would take the
     * next item's type and the last row would index past the list.
     */
    @Override
    protected int getDefItemViewType(int position) {
        // The position counts the header row, the data list does not.
        return getData().get(position - getHeaderViewCount()).getItemType();
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Only STICKY and PUZZLE get their own layouts here. Every other type falls back to the
        // base holder built from the constructor's layout.
        if (viewType == Newslist.STICKY) {
            return new ContentViewHolder(getItemView(R.layout.item_newslist_sticky, parent));
        } else if (viewType == Newslist.PUZZLE) {
            return new ContentViewHolder(getItemView(R.layout.item_newslist_sticky_puzzle, parent));
        }
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, Newslist item) {
        // This test must match the type used when the holder was created, because a binding's bind
        // would not find its views in another layout.
        if (item.getItemType() == Newslist.STICKY) {
            ItemNewslistStickyBinding binding = ItemNewslistStickyBinding.bind(helper.itemView);
            binding.subject.setText(Html.fromHtml(item.getSubject()));
            // A null lastpost becomes "" before Html.fromHtml, and null messages are treated the
            // same way below.
            binding.lastPost.setText(Html.fromHtml(item.getLastpost() == null ? "" : item.getLastpost()));
            binding.replies.setText(item.getAllreplies());
            // recommend_add goes through String.valueOf, because TextView.setText given an int
            // would look it up as a string resource.
            binding.views.setText(String.valueOf(item.getRecommend_add()));
            loadImage(binding.threadImage, item.getThreadimage());
        } else if (item.getItemType() == Newslist.PUZZLE) {
            ItemNewslistStickyPuzzleBinding binding = ItemNewslistStickyPuzzleBinding.bind(helper.itemView);
            binding.subject.setText(Html.fromHtml(item.getSubject()));
            binding.message.setText(Html.fromHtml(item.getMessage() == null ? "" : item.getMessage()));
            binding.author.setText(item.getAuthor());
            binding.lastPost.setText(Html.fromHtml(item.getLastpost() == null ? "" : item.getLastpost()));
            binding.replies.setText(item.getAllreplies());
            binding.views.setText(String.valueOf(item.getRecommend_add()));
            loadImage(binding.avatar, item.getAuthoravt());
            loadImage(binding.threadImage, item.getThreadimage());
            // Puzzle rows register only the author and the avatar as child click targets.
            helper.addOnClickListener(R.id.threadlist_author);
            helper.addOnClickListener(R.id.threadlist_avatar);
        } else {
            // Default rows are filled by view id through the holder rather than through a binding.
            helper.setText(R.id.threadlist_subject, Html.fromHtml(item.getSubject()))
                    .setText(R.id.threadlist_message, Html.fromHtml(item.getMessage() == null ? "" : item.getMessage()))
                    .setText(R.id.threadlist_author, item.getAuthor())
                    .setText(R.id.threadlist_lastpost, Html.fromHtml(item.getLastpost() == null ? "" : item.getLastpost()))
                    .setText(R.id.threadlist_fname, item.getFname())
                    .setText(R.id.threadlist_replies, item.getAllreplies())
                    .setText(R.id.threadlist_likes, String.valueOf(item.getRecommend_add()));
            // NOSUBJECT rows show only the message, NOMSG rows only the subject, and only
            // SHORT_IMG rows show the thread image.
            show(helper, R.id.threadlist_subject, item.getItemType() != Newslist.NOSUBJECT);
            show(helper, R.id.threadlist_message, item.getItemType() != Newslist.NOMSG);
            show(helper, R.id.threadlist_threadImage, item.getItemType() == Newslist.SHORT_IMG);
            // The image loads only for SHORT_IMG rows, matching the visibility set just above, so
            // hidden image views start no Glide request.
            if (item.getItemType() == Newslist.SHORT_IMG) {
                loadImage(helper.getView(R.id.threadlist_threadImage), item.getThreadimage());
            }
            loadImage(helper.getView(R.id.threadlist_avatar), item.getAuthoravt());
            // Default rows expose four click targets to the host: the more button, the forum name
            // area, the author and the avatar.
            helper.addOnClickListener(R.id.moreBtn);
            helper.addOnClickListener(R.id.threadlist_fname_layout);
            helper.addOnClickListener(R.id.threadlist_author);
            helper.addOnClickListener(R.id.threadlist_avatar);
        }
    }

    /**
     * Uses GONE, so a hidden subject, message or image takes no space in the row.
     */
    private void show(BaseViewHolder helper, int viewId, boolean visible) {
        helper.getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Both branches replace what the view showed, so a recycled view never keeps an earlier row's
     * image. An empty or "null" URL gets the placeholder colour; any other URL gets a Glide load.
     */
    private void loadImage(View view, String url) {
        // The server sends the text "null" for a row without an image.
        if (TextUtils.isEmpty(url) || url.equals("null")) {
            ((ImageView) view).setImageResource(R.color.placeholderColor);
        } else {
            Glide.with(context).load(url).into((ImageView) view);
        }
    }
}
