/*
 * Binds a statistics row: the user name, the count with a " 次" suffix, and the avatar from osspath
 * as given, drawn at 36dp with ic_noavatar as the fallback.
 */
package net.evlafen.app.adapter;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.LuckypostStatlist;
import net.evlafen.app.widget.utils.AppUtils;

/**
 * Lucky or evil statistics: the user and how many times.
 */
public class LuckypostStatAdapter extends BaseQuickAdapter<LuckypostStatlist, BaseViewHolder> {

    public LuckypostStatAdapter(int layoutResId, List<LuckypostStatlist> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, LuckypostStatlist item) {
        // The count is appended as a number, so 7 shows as "7 次".
        holder.setText(R.id.luckypost_stat_username, item.getUsername())
                .setText(R.id.luckypost_stat_times, item.getTimes() + " 次")
                .setAvatar(R.id.luckypost_stat_avatar, item.getOsspath(), true, AppUtils.dp2px(context, 36.0F), R.drawable.ic_noavatar);
    }
}
