/*
 * Fills each medal row with the title and description rendered from HTML, the owner count, and the
 * icon set from the medal's icon value.
 */
package net.evlafen.app.adapter;

import android.content.Context;
import android.text.Html;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.SpecialMedallist;

/**
 * Special medals: icon, title, description and how many own it.
 */
public class SpecialMedalAdapter extends BaseQuickAdapter<SpecialMedallist, BaseViewHolder> {

    public SpecialMedalAdapter(Context context, int layoutResId, List<SpecialMedallist> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SpecialMedallist medal) {
        holder.setText(R.id.specialmedal_title, Html.fromHtml(medal.getTitle()))
                .setText(R.id.specialmedal_desc, Html.fromHtml(medal.getDesc()))
                .setText(R.id.specialmedal_owners, medal.getUid().size() + " 人拥有")
                .setImage(R.id.specialmedal_icon, medal.getIcon());
    }
}
