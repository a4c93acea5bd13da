/*
 * A list adapter that binds each share target's image and name into its row.
 */
package net.evlafen.app.adapter;

import android.content.Context;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.Sharelist;

public class ShareAdapter extends BaseQuickAdapter<Sharelist, BaseViewHolder> {

    public ShareAdapter(Context context, int layoutResId, List<Sharelist> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Sharelist sharelist) {
        // getImg is passed to setImageResource, while the activity adapter passes its image
        // through setImage.
        holder.setImageResource(R.id.img, sharelist.getImg())
                .setText(R.id.name, sharelist.getName());
    }

}
