/*
 * Binds each emoticon to one image view. Both constructors pass straight to the base adapter, one
 * with a context and one without.
 */
package net.evlafen.app.adapter;

import android.content.Context;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.Smileslist;

/**
 * The emoticons of the comment box, one picture each (from the app's assets).
 */
public class SmilesItemAdapter extends BaseQuickAdapter<Smileslist, BaseViewHolder> {

    public SmilesItemAdapter(int layoutResId, List<Smileslist> data) {
        super(layoutResId, data);
    }

    public SmilesItemAdapter(Context context, int layoutResId, List<Smileslist> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Smileslist item) {
        helper.setImage(R.id.smile, "file:///android_asset/ems/" + item.getImgpath());
    }
}
