/*
 * Binds the comment rows of one engram, choosing a layout for each row from the item's own type
 * and then filling only the views that layout has. Positions the list hands in count the header
 * rows, so the type lookup subtracts the header count, and each insert method adds it back before
 * notifying. PARENT and CHILD rows share bindRow for name, time, rich text and avatar, and
 * register their tappable views as child clicks for the screen to handle. The empty-state row goes
 * in as a footer, and appendData calls removeFooterView before the first comment is added.
 */
package net.evlafen.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.util.Collection;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.EngramCommentlist;
import net.evlafen.app.databinding.ItemEngramCommentBinding;
import net.evlafen.app.databinding.ItemEngramCommentChildBinding;
import net.evlafen.app.databinding.ItemEngramCommentLoadmoreBinding;
import net.evlafen.app.widget.AvatarUrlBuilder;
import net.evlafen.app.widget.engram.EngramTextBuilder;
import net.evlafen.app.widget.engram.EngramTextView;

/**
 * Comments under one engram, by item type: a comment (PARENT), a reply to it (CHILD), a row that
 * unfolds the hidden replies (LOADMORE), and a hidden reply (NOTSHOW, an empty row). With no
 * comments, an empty view stands below the header.
 */
public class EngramCommentAdapter extends BaseQuickAdapter<EngramCommentlist, BaseViewHolder> {

    /**
     * Set through setHeaderAndEmpty. When true, setEmptyView adds its row even though header rows
     * exist.
     */
    private boolean headerAndEmpty;

    public EngramCommentAdapter(Context context, int layoutResId, List<EngramCommentlist> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // The adapter position includes the header rows, so the header count is subtracted to
        // reach the data index. For example, with one header, position 3 reads item 2.
        return getItem(position - getHeaderViewCount()).getItemType();
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // PARENT, and any type not listed here, falls back to the layoutResId given to the
        // constructor. NOTSHOW gets its own layout, which convert leaves unbound.
        int layout = viewType == EngramCommentlist.CHILD ? R.layout.item_engram_comment_child
                : viewType == EngramCommentlist.LOADMORE ? R.layout.item_engram_comment_loadmore
                : viewType == EngramCommentlist.NOTSHOW ? R.layout.item_engram_comment_notshow : layoutResId;
        return new ContentViewHolder(getItemView(layout, parent));
    }

    @Override
    protected void convert(BaseViewHolder helper, EngramCommentlist item) {
        // Each case binds through the generated binding of the layout chosen in
        // onCreateDefViewHolder, so a case must match that layout. NOTSHOW and any other type
        // reach default and bind nothing.
        switch (item.getItemType()) {
            case EngramCommentlist.PARENT: {
                ItemEngramCommentBinding binding = ItemEngramCommentBinding.bind(helper.itemView);
                bindRow(binding.username, binding.dateline, binding.message, binding.avatar, item);
                // Registers message, name, avatar and the more button as separate child-click
                // targets, so the screen can tell which part of the comment was tapped.
                helper.addOnClickListener(R.id.message).addOnClickListener(R.id.username).addOnClickListener(R.id.avatar).addOnClickListener(R.id.moreBtn);
                break;
            }
            case EngramCommentlist.CHILD: {
                ItemEngramCommentChildBinding binding = ItemEngramCommentChildBinding.bind(helper.itemView);
                bindRow(binding.username, binding.dateline, binding.message, binding.avatar, item);
                // The reply-to strip shows only when the reply names an upper user. The name text
                // is still set when it is empty, so a recycled row never keeps an earlier name.
                boolean toUser = !TextUtils.isEmpty(item.getUpusername());
                binding.childToreply.setVisibility(toUser ? View.VISIBLE : View.GONE);
                binding.toReplyUsername.setText(item.getUpusername());
                // Adds the replied-to name as a fifth click target beyond the four a parent row
                // has.
                helper.addOnClickListener(R.id.message).addOnClickListener(R.id.username).addOnClickListener(R.id.avatar)
                        .addOnClickListener(R.id.moreBtn).addOnClickListener(R.id.toReplyUsername);
                break;
            }
            case EngramCommentlist.LOADMORE:
                // Shows the hidden reply count. For example, an excount of 5 reads 展开5条回复.
                ItemEngramCommentLoadmoreBinding.bind(helper.itemView).commentLoadmore.setText("展开" + item.getExcount() + "条回复");
                helper.addOnClickListener(R.id.comment_loadmore);
                break;
            default:
                break;
        }
    }

    /**
     * Fills the four views that both comment layouts share. The message is built from the raw text
     * by EngramTextBuilder against the target view, then given a movement method, which a TextView
     * needs before its spans react to touches.
     */
    private void bindRow(android.widget.TextView username, android.widget.TextView dateline, EngramTextView message, android.widget.ImageView avatar, EngramCommentlist item) {
        username.setText(item.getUsername());
        dateline.setText(item.getDateline());
        message.setText(EngramTextBuilder.getInstance().build(context, item.getMessage(), message));
        message.setMovementMethod(EngramTextView.MovementHelper.getMovementMethod());
        // The avatar URL is built at the mobilemiddle size. The no-avatar drawable shows while
        // loading and again if the load fails.
        Glide.with(context).load(new AvatarUrlBuilder(item.getAvatar(), "mobilemiddle").build())
                .placeholder(R.drawable.ic_noavatar).error(R.drawable.ic_noavatar).into(avatar);
    }

    public void addDataList(Collection<? extends EngramCommentlist> list) {
        // The start is taken before addAll and counts the header rows, so the notified range
        // begins just after the last existing comment. For example, one header and 10 comments
        // give a start of 11.
        int start = getData().size() + getHeaderViewCount();
        getData().addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void insertData(int position, EngramCommentlist item) {
        // position is a data index. The header count is added only for the notification.
        getData().add(position, item);
        notifyItemInserted(position + getHeaderViewCount());
    }

    public void appendData(EngramCommentlist item) {
        // While the list is empty, the footer set by setEmptyView may be standing in for the
        // comments, so it is dropped before the first one goes in.
        if (getData().isEmpty()) removeFooterView();
        // Inserting at size() appends at the end of the data.
        insertData(getData().size(), item);
    }

    /** The row that stands for "no comments" while the list is empty, below the header when setHeaderAndEmpty(true). */
    public void setEmptyView(int layoutResId, ViewGroup parent) {
        // With no headers, the row is always added. With headers, it is added only after
        // setHeaderAndEmpty(true). The view is inflated against parent for its layout params but
        // not attached, since addFooterView places it.
        if (headerAndEmpty || getHeaderViewCount() == 0) {
            addFooterView(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
        }
    }

    /**
     * The flag is read only inside setEmptyView, so it must be set before that call to have any
     * effect.
     */
    public void setHeaderAndEmpty(boolean headerAndEmpty) {
        this.headerAndEmpty = headerAndEmpty;
    }
}
