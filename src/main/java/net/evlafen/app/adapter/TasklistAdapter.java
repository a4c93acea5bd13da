/*
 * A list adapter that binds a task's name, HTML-parsed description and reward text into its row.
 */
package net.evlafen.app.adapter;

import android.content.Context;
import android.text.Html;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.Tasklist;

public class TasklistAdapter extends BaseQuickAdapter<Tasklist, BaseViewHolder> {

    public TasklistAdapter(Context context, int layoutResId, List<Tasklist> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Tasklist tasklist) {
        // Only the description goes through Html.fromHtml; name and reward are shown exactly as
        // received.
        holder.setText(R.id.task_name, tasklist.getName())
                .setText(R.id.task_desc, Html.fromHtml(tasklist.getDescription()))
                .setText(R.id.task_reward, tasklist.getTaskreward());
    }

}
