package net.evlafen.app.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.Smileslist;

/**
 * One page of the smiley grid: each smiley's picture from the app's assets (ems/...).
 */
public class SmilesItemAdapter extends BaseQuickAdapter<Smileslist, BaseViewHolder> {

    public SmilesItemAdapter(int layoutResId, List<Smileslist> data) {
        super(layoutResId, data);
    }

    public void isFirstOnly(boolean firstOnly) {
        setFirstOnly(firstOnly);
    }

    @Override
    protected void convert(BaseViewHolder helper, Smileslist item) {
        Glide.with(helper.itemView).load("file:///android_asset/ems/" + item.getImgpath())
                .into((ImageView) helper.getView(R.id.smiles_img));
    }
}
