/*
 * Fills each credits rank row through the base view holder's chained setters. It sets the rank as
 * text, the name, the group title and the credit amount, plus an avatar built from the uid at the
 * "mobilemiddle" size and requested at 40 dp with ic_noavatar passed along.
 */
package net.evlafen.app.adapter;

import android.content.Context;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.RankCreditslist;
import net.evlafen.app.widget.AvatarUrlBuilder;

/**
 * Credits rank rows: place, avatar, name, group and the amount of the chosen credit.
 */
public class RankCreditsAdapter extends BaseQuickAdapter<RankCreditslist, BaseViewHolder> {

    public RankCreditsAdapter(Context context, int layoutResId, List<RankCreditslist> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, RankCreditslist item) {
        // Only the rank needs String.valueOf; the credit is set exactly as getCredit returns it.
        holder.setText(R.id.rankOrder, String.valueOf(item.getRank()))
                .setText(R.id.rankName, item.getUsername())
                .setText(R.id.rankGroup, item.getGrouptitle())
                .setText(R.id.rankPoints, item.getCredit())
                .setAvatar(R.id.rankAvt, new AvatarUrlBuilder(item.getUid(), "mobilemiddle").build(), true, BaseApplication.dpToPx(40f), R.drawable.ic_noavatar);
    }
}
