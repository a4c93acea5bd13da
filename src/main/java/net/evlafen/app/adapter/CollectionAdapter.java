package net.evlafen.app.adapter;

import android.content.Context;
import android.text.Html;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.Collectionlist;

/**
 * Collection cards: the cover and the name, with the count of threads added since the last visit.
 */
public class CollectionAdapter extends BaseQuickAdapter<Collectionlist, BaseViewHolder> {

    public CollectionAdapter(Context context, int layoutResId, List<Collectionlist> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Collectionlist item) {
        holder.setText(R.id.collection_name, Html.fromHtml(item.getName() + (item.getUpdated() > 0 ? " · " + item.getUpdated() + " 更新" : "")))
                .setImage(R.id.collection_image, item.getCover());
    }
}
