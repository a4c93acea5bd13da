/*
 * Fills each owner row with the username and an avatar taken straight from the owner's avatar
 * value, with no URL built from a uid.
 */
package net.evlafen.app.adapter;

import android.content.Context;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.SpecialMedalOwnerlist;
import net.evlafen.app.widget.utils.AppUtils;

/**
 * Owners of a special medal: avatar and name.
 */
public class SpecialMedalOwnerAdapter extends BaseQuickAdapter<SpecialMedalOwnerlist, BaseViewHolder> {

    public SpecialMedalOwnerAdapter(Context context, int layoutResId, List<SpecialMedalOwnerlist> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SpecialMedalOwnerlist owner) {
        holder.setText(R.id.specialmedal_owner_name, owner.getUsername())
                .setAvatar(R.id.specialmedal_owner_avatar, owner.getAvatar(), true, AppUtils.dp2px(context, 36.0F), R.drawable.ic_noavatar);
    }
}
