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
 * while it uploads, and delete and insert buttons.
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
                .setGone(R.id.imginsert, !item.isLoading())
                .addOnClickListener(R.id.imgdel)
                .addOnClickListener(R.id.imginsert);
        // item_attach lays 插入's word over it in a frame, which shows and hides with it
        if (helper.getView(R.id.imginsert_frame) != null) helper.setGone(R.id.imginsert_frame, !item.isLoading());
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
