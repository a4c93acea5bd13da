/*
 * Binds forum entries for a home-layout picker: each row shows the forum name, an icon whose URL
 * is built from the forum id, and a checkbox that mirrors the item's chosen flag.
 */
package net.evlafen.app.adapter;

import android.content.Context;

import androidx.appcompat.widget.AppCompatCheckBox;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.Diyhomelist;
import net.evlafen.app.widget.utils.AppUtils;

public class DiyHomeAdapter extends BaseQuickAdapter<Diyhomelist, BaseViewHolder> {

    private Context context;

    public DiyHomeAdapter(Context mContext, int layoutResId, List<Diyhomelist> dataList) {
        super(mContext, layoutResId, dataList);
        this.context = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, Diyhomelist item) {
        // The icon file name is forum_icon_ followed by the fid, so fid 12 loads
        // forum_icon_12.png, drawn at 24dp converted to pixels.
        helper.setText(R.id.forum_name, item.getName())
                .setImage(R.id.forum_icon, "https://c4.forum.example/image/forumicon/forum_icon_" + item.getFid() + ".png", AppUtils.dp2px(context, 24.0F));
        ((AppCompatCheckBox) helper.getView(R.id.check)).setChecked(item.isChoose());
    }
}
