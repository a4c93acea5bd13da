/*
 * Fills each detective rank row through the base view holder's chained setters. Place, name,
 * group, tier title and rank points are set as text, and the avatar is built from the uid at the
 * "mobilemiddle" size.
 */
package net.evlafen.app.adapter;

import android.content.Context;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.Ranklist;
import net.evlafen.app.widget.AvatarUrlBuilder;

/**
 * Detective rank rows: place, avatar, name, group, tier title and rank points.
 */
public class RankAdapter extends BaseQuickAdapter<Ranklist, BaseViewHolder> {

    public RankAdapter(Context context, int layoutResId, List<Ranklist> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Ranklist item) {
        // The place is an int, so it is turned into a string before setText, while rank points are
        // passed as returned. The avatar is requested at 40 dp, with ic_noavatar passed along to
        // setAvatar.
        holder.setText(R.id.rankOrder, String.valueOf(item.getNoworder()))
                .setText(R.id.rankName, item.getUsername())
                .setText(R.id.rankGroup, item.getGrouptitle())
                .setText(R.id.rankTitle, item.getRanktitle())
                .setText(R.id.rankPoints, item.getRankpoints())
                .setAvatar(R.id.rankAvt, new AvatarUrlBuilder(item.getUid(), "mobilemiddle").build(), true, BaseApplication.dpToPx(40f), R.drawable.ic_noavatar);
    }
}
