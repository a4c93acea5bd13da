/*
 * Fills each task row with the name, the description rendered from HTML, and a reward line whose
 * form depends on the flag given at construction.
 */
package net.evlafen.app.adapter;

import android.content.Context;
import android.text.Html;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.Tasklist;

/**
 * Tasks: name, description and reward; the in-progress list adds how far the task is done.
 */
public class TaskAdapter extends BaseQuickAdapter<Tasklist, BaseViewHolder> {
    /**
     * Set once in the constructor; when true, every row adds its completion share to the reward
     * line.
     */
    private boolean doing;

    public TaskAdapter(Context context, int layoutResId, List<Tasklist> data, boolean doing) {
        super(context, layoutResId, data);
        this.doing = doing;
    }

    @Override
    protected void convert(BaseViewHolder holder, Tasklist task) {
        // With doing set, the int cast truncates a csc of 45.7 to 45, giving the reward followed
        // by " · 已完成 45%".
        holder.setText(R.id.task_name, task.getName())
                .setText(R.id.task_desc, Html.fromHtml(task.getDescription()))
                .setText(R.id.task_reward, doing ? task.getTaskreward() + " · 已完成 " + (int) task.getCsc() + "%" : task.getTaskreward());
    }
}
