/*
 * Binds each purchase record of a thread to one list row: the buyer's name and the time are
 * rendered from HTML, the amount paid from extcredits4 is shown with a fixed label, and the avatar
 * is loaded from a URL built by AvatarUrlBuilder at the "mobilemiddle" size.
 */
package net.evlafen.app.adapter;

import android.content.Context;
import android.text.Html;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.Buythreadlist;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.AvatarUrlBuilder;

public class BuythreadlistAdapter extends BaseQuickAdapter<Buythreadlist, BaseViewHolder> {

    /**
     * Kept so convert can turn the 36dp avatar size into pixels for the current device.
     */
    private Context context;

    public BuythreadlistAdapter(Context mContext, int layoutResId, List<Buythreadlist> dataList) {
        super(mContext, layoutResId, dataList);
        this.context = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, Buythreadlist item) {
        helper.setText(R.id.username, Html.fromHtml(item.getUsername()))
                .setText(R.id.pay, item.getExtcredits4() + " 英镑购买")
                .setText(R.id.dateline, Html.fromHtml(item.getDateline()))
                .setAvatar(R.id.avatar, new AvatarUrlBuilder(item.getAvatar(), "mobilemiddle").build(), true, AppUtils.dp2px(context, 36.0F), R.drawable.ic_noavatar);
    }
}
