package net.evlafen.app.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.bean.Attachlist;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;

/**
 * The images attached to a post being written: each row shows the picture, a progress wheel
 * while it uploads, a delete button and, in the reply editor, an insert button.
 */
public class AttachListAdapter extends BaseQuickAdapter<Attachlist, BaseViewHolder> {
    private Context context;

    public AttachListAdapter(Context context, int layoutResId, List<Attachlist> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Attachlist item) {
        Glide.with(context).load(item.getPath()).into((ImageView) helper.getView(R.id.image));
        helper.setGone(R.id.layer, item.isLoading())
                .setGone(R.id.pbw, item.isLoading())
                .addOnClickListener(R.id.imgdel);
        // only the reply editor's rows (item_thread_photo_insert) have 插入; the engram editor's (item_attach) offer 删除 alone
        if (helper.getView(R.id.imginsert) != null) helper.setGone(R.id.imginsert, !item.isLoading()).addOnClickListener(R.id.imginsert);
    }

    public void add(Attachlist item) {
        addItem(getData().size(), item);
    }

    /**
     * Replaces the rows with items: the loaded attachments of the post, or the same images in the
     * order chosen in PhotoSetOrderFragment.
     */
    @Override
    public void addAll(Collection<? extends Attachlist> items) {
        setNewData(new ArrayList<>(items));
    }
}
