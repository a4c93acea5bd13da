/*
 * Binds each engram row from its Engramlist item: author, time, rich text, reply and like counts,
 * avatar, a picture grid, and optional link and video cards, then registers the tappable parts as
 * child clicks. Like state is bound in one helper, so a full bind and the partial rebind for the
 * like payload stay in step. New lists arrive through setNewDiffData, which diffs the old data
 * against the new, swaps the backing list and replays the changes shifted past the header rows, so
 * only the affected rows rebind.
 */
package net.evlafen.app.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.diffUtil.EngramlistDiffCallback;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.Engramlist;
import net.evlafen.app.data.EngramListData;
import net.evlafen.app.databinding.ItemEngramlistBinding;
import net.evlafen.app.widget.AvatarUrlBuilder;
import net.evlafen.app.widget.NineGridView.ImageInfo;
import net.evlafen.app.widget.NineGridView.preview.NineGridPreviewAdapter;
import net.evlafen.app.widget.engram.EngramTextBuilder;
import net.evlafen.app.widget.engram.EngramTextView;
import net.evlafen.app.widget.utils.AppUtils;

/**
 * Rows of the engram lists: author, text, pictures, link or video card, and the like, reply,
 * share and more buttons (child clicks). A payload of 902 rebinds only the like button and count.
 */
public class EngramListAdapter extends BaseQuickAdapter<Engramlist, BaseViewHolder> {

    /**
     * A caller passes this value with a change notification to rebind only the like views.
     * convertPayloads looks for it on its own or inside a list payload.
     */
    public static final int PAYLOAD_LIKE = 902;

    public EngramListAdapter(Context context, int layoutResId, List<Engramlist> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Engramlist item) {
        // The binding is made from the holder's existing view on each bind, so every view touched
        // here must exist in the row layout.
        ItemEngramlistBinding binding = ItemEngramlistBinding.bind(helper.itemView);
        binding.username.setText(item.getUsername());
        binding.dateline.setText(item.getDateline());
        binding.message.setText(EngramTextBuilder.getInstance().build(context, item.getMessage(), binding.message));
        binding.message.setMovementMethod(EngramTextView.MovementHelper.getMovementMethod());
        binding.replys.setText(String.valueOf(item.getReplynum()));
        bindLike(binding, item);
        Glide.with(context).load(new AvatarUrlBuilder(item.getAvatar(), "mobilemiddle").build())
                .placeholder(R.drawable.ic_noavatar).error(R.drawable.ic_noavatar).into(binding.avatar);

        // A new image list is built on each bind, with one ImageInfo per picture: path becomes the
        // thumbnail and opath the full image. A null piclist gives an empty list.
        List<ImageInfo> images = new ArrayList<>();
        if (item.getPiclist() != null) {
            for (EngramListData.EngramListEntry.EngramListEntryPic pic : item.getPiclist()) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(pic.path);
                info.setBigImageUrl(pic.opath);
                images.add(info);
            }
        }
        // The grid is hidden when there are no pictures but still gets a fresh adapter, so a
        // recycled row never carries the previous item's pictures.
        binding.engramImg.setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
        binding.engramImg.setAdapter(new NineGridPreviewAdapter(context, images));

        EngramListData.EngramListEntry.EngramListEntryLink link = item.getLinklist();
        // Each card's visibility is set on every bind, but its text only when the card is present.
        // A hidden card may keep an earlier item's text, but it is not shown.
        binding.linkCard.setVisibility(link == null ? View.GONE : View.VISIBLE);
        if (link != null) {
            binding.linkSubject.setText(link.title);
            binding.linkHost.setText(link.host);
        }
        EngramListData.EngramListEntry.EngramListEntryBilibili bili = item.getBililist();
        binding.bilibiliCard.setVisibility(bili == null ? View.GONE : View.VISIBLE);
        if (bili != null) {
            binding.biliSubject.setText(bili.title);
            binding.biliBvid.setText(bili.bvid);
            Glide.with(context).load(bili.pic).into(binding.biliPic);
        }

        // All nine targets are registered on every bind, the cards included even while they are
        // hidden.
        helper.addOnClickListener(R.id.likesBtn).addOnClickListener(R.id.replysBtn).addOnClickListener(R.id.message)
                .addOnClickListener(R.id.avatar).addOnClickListener(R.id.username).addOnClickListener(R.id.linkCard)
                .addOnClickListener(R.id.bilibiliCard).addOnClickListener(R.id.shareBtn).addOnClickListener(R.id.moreBtn);
    }

    @Override
    protected void convertPayloads(BaseViewHolder helper, Engramlist item, List<Object> payloads) {
        // Two payload shapes rebind only the like views: the like value passed directly, or a
        // first payload that is a list containing it. Any other payload falls back to a full
        // convert.
        if (payloads.contains(PAYLOAD_LIKE) || payloads.get(0) instanceof List && ((List<?>) payloads.get(0)).contains(PAYLOAD_LIKE)) {
            bindLike(ItemEngramlistBinding.bind(helper.itemView), item);
        } else {
            convert(helper, item);
        }
    }

    /**
     * The icon and the button both take their selected state from islike == 1, so any other value
     * shows as not liked.
     */
    private void bindLike(ItemEngramlistBinding binding, Engramlist item) {
        binding.likes.setText(String.valueOf(item.getRecommends()));
        binding.likesIcon.setSelected(item.getIslike() == 1);
        binding.likesBtn.setSelected(item.getIslike() == 1);
    }

    /** Swaps in the callback's new list and hands only the changed rows on, shifted past the header rows. */
    public void setNewDiffData(EngramlistDiffCallback callback) {
        // The old list handed to the callback is the live backing list itself, not a copy.
        callback.setOldList(getData());
        // The diff is calculated on the calling thread before any data changes.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(callback);
        // The same list object is cleared and refilled rather than replaced. Because the
        // callback's old list is that object, the diff must be finished before this point.
        getData().clear();
        getData().addAll(callback.getNewList());
        // Diff positions are data indices, and offset shifts them to adapter positions. For
        // example, with one header, a removal at index 0 is notified at position 1.
        final int offset = getHeaderViewCount();
        result.dispatchUpdatesTo(new ListUpdateCallback() {
            @Override
            public void onInserted(int position, int count) {
                notifyItemRangeInserted(position + offset, count);
            }

            @Override
            public void onRemoved(int position, int count) {
                notifyItemRangeRemoved(position + offset, count);
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                notifyItemMoved(fromPosition + offset, toPosition + offset);
            }

            @Override
            public void onChanged(int position, int count, Object payload) {
                // The callback's payload is passed on unchanged, so a change that carries one can
                // be rebound partially instead of in full.
                notifyItemRangeChanged(position + offset, count, payload);
            }
        });
    }
}
