/*
 * A list adapter that binds each activity item's image, type, subject, time and status into its
 * row. The status label's background is chosen from the status text.
 */
package net.evlafen.app.adapter;

import android.content.Context;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.Activitieslist;

public class ActivitiesAdapter extends BaseQuickAdapter<Activitieslist, BaseViewHolder> {

    public ActivitiesAdapter(Context context, int layoutResId, List<Activitieslist> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Activitieslist activitieslist) {
        holder.setImage(R.id.img, activitieslist.getImg())
                .setText(R.id.type, activitieslist.getType())
                .setText(R.id.subject, activitieslist.getSubject())
                .setText(R.id.actime, activitieslist.getActime())
				.setText(R.id.status, activitieslist.getStatus());
        // Red background only when the status equals the exact literal "已结束", and green for any
        // other value. A null status would throw here.
        if (activitieslist.getStatus().equals("已结束"))
            holder.setBackgroundRes(R.id.status, BaseApplication.getDrawableId("label_red"));
        else holder.setBackgroundRes(R.id.status, BaseApplication.getDrawableId("label_green"));
    }

}
