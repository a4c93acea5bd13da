/*
 * Binds study-progress entries: the current lesson title, the subject it belongs to, the progress
 * counts, the last study time, and the subject cover built from sid.
 */
package net.evlafen.app.adapter;

import android.content.Context;
import android.text.Html;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.LearnMysubjectlist;

public class LearnMysubjectAdapter extends BaseQuickAdapter<LearnMysubjectlist, BaseViewHolder> {

    public LearnMysubjectAdapter(Context mContext, int layoutResId, List<LearnMysubjectlist> dataList) {
        super(mContext, layoutResId, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, LearnMysubjectlist item) {
        helper.setText(R.id.title, Html.fromHtml("正在学：" + item.getLtitle()))
                .setText(R.id.from, Html.fromHtml(item.getTitle()))
                .setText(R.id.info, Html.fromHtml("已学习：第" + item.getLastorder() + "节 | 共 " + item.getLessonnum() + " 节课"))
                .setText(R.id.lastdateline, Html.fromHtml("最后学习时间 " + item.getLastdateline()))
                .setImage(R.id.img, "http://c4.forum.example/learn/cover/subject_" + item.getSid() + "_small.jpg");
        // Only the subject line is registered as a child click target, and it is reported to the
        // host separately from the row itself.
        helper.addOnClickListener(R.id.from);
    }
}
