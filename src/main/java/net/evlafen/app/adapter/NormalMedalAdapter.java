/*
 * Maps each medal's numeric status to a label and binds the name, the label and the image through
 * holder setters. It keeps no state.
 */
package net.evlafen.app.adapter;

import android.content.Context;
import android.text.Html;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.NormalMedallist;

/**
 * Grid of normal medals: image, name, and what the user may do with it by its status (1 buy,
 * 2 apply, 3 get, 4 owned).
 */
public class NormalMedalAdapter extends BaseQuickAdapter<NormalMedallist, BaseViewHolder> {

    public NormalMedalAdapter(Context context, int layoutResId, List<NormalMedallist> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, NormalMedallist medal) {
        String status;
        // 1 reads "可购买", 2 "可申请", 3 "可领取" and 4 "已拥有". Any other value, 0 or negative included,
        // falls through to "未达成".
        if (medal.getStatus() == 1) {
            status = "可购买";
        } else if (medal.getStatus() == 2) {
            status = "可申请";
        } else if (medal.getStatus() == 3) {
            status = "可领取";
        } else if (medal.getStatus() == 4) {
            status = "已拥有";
        } else {
            status = "未达成";
        }
        // The name passes through Html.fromHtml, so entities in it are decoded. The image value
        // goes to the holder's setImage as given.
        holder.setText(R.id.medalName, Html.fromHtml(medal.getName()))
                .setText(R.id.medalStatus, status)
                .setImage(R.id.medalImage, medal.getImage());
    }
}
