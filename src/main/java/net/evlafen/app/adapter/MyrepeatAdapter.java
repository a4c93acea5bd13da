/*
 * Binds each repeat-list row with the member's avatar, name and last switch time, and registers
 * the row's more button with the base adapter's child-click handling.
 */
package net.evlafen.app.adapter;

import android.content.Context;
import android.text.Html;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.bean.Myrepeatlist;
import net.evlafen.app.widget.AvatarUrlBuilder;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.widget.utils.AppUtils;

/**
 * 我的复读
 */

public class MyrepeatAdapter extends BaseQuickAdapter<Myrepeatlist, BaseViewHolder> {

    private Context context;

    public MyrepeatAdapter(Context context, int layoutResId, List<Myrepeatlist> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Myrepeatlist item) {
        // The switch time is joined to the "最后切换: " label before HTML parsing, so any markup in it
        // is rendered as well. The avatar size is 36dp in pixels.
        helper.setAvatar(R.id.avt, new AvatarUrlBuilder(item.getAvatar(), "mobilemiddle").build(), true, AppUtils.dp2px(context,36), R.drawable.ic_noavatar)
                .setText(R.id.name, Html.fromHtml(item.getUsername()))
                .setText(R.id.recentnote, Html.fromHtml("最后切换: "+item.getLastswitch()));

        helper.addOnClickListener(R.id.more_button);
    }
}
