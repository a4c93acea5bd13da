/*
 * Binds settings menu rows, showing each entry's name and an icon looked up by resource name from
 * the entry's type.
 */
package net.evlafen.app.adapter;

import android.content.Context;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.Settinglist;
import net.evlafen.app.widget.utils.AppUtils;

public class SettingAdapter extends BaseQuickAdapter<Settinglist, BaseViewHolder> {

    private Context context;

    public SettingAdapter(Context mContext, int layoutResId, List<Settinglist> dataList) {
        super(mContext, layoutResId, dataList);
        this.context = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, Settinglist item) {
        // The icon name is ic_setting_ followed by the type, so type "theme" resolves to
        // ic_setting_theme; the stored context is used for this lookup.
        helper.setText(R.id.settingTitle, item.getName())
                .setImageResource(R.id.settingIcon, AppUtils.getDrawableId(context, "ic_setting_" + item.getType()));

    }
}
