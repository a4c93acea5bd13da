/*
 * Binds course subjects for a course index list. Title, type and lecturer list are rendered from
 * HTML, and the cover image comes from a URL built with the subject id. The lesson line and the
 * price tag change depending on whether the course is paid.
 */
package net.evlafen.app.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.LearnIndexlist;
import net.evlafen.app.widget.utils.AppUtils;

public class LearnIndexAdapter extends BaseQuickAdapter<LearnIndexlist, BaseViewHolder> {

    public LearnIndexAdapter(Context mContext, int layoutResId, List<LearnIndexlist> dataList) {
        super(mContext, layoutResId, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, LearnIndexlist item) {
        helper.setText(R.id.title, Html.fromHtml(item.getTitle()))
                .setText(R.id.type, Html.fromHtml(item.getType()))
                .setText(R.id.teacherlist, Html.fromHtml("讲师：" + item.getTeacherlist()))
                .setImage(R.id.img, "http://c4.forum.example/learn/cover/subject_" + item.getSid() + "_small.jpg");
        // Any price above zero counts as paid; zero or a negative value falls through to the free
        // branch.
        if (item.getPrice() > 0) {
            // Paid courses also show the buyer count. For example, 12 lessons and 340 buyers give
            // "12 节课  · 已有 340 人购买". The price label reads like "30 英镑", with an orange background
            // and orange text.
            helper.setText(R.id.lessonnum, Html.fromHtml(item.getLessonnum() + " 节课  · 已有 " + item.getBuyer() + " 人购买"))
                    .setText(R.id.price, item.getPrice() + " 英镑").setBackgroundRes(R.id.price, R.drawable.bg_label_light_orange_16dp);
            ((TextView) helper.getView(R.id.price)).setTextColor(AppUtils.getColor(helper.itemView.getContext(), R.color.newOrange));
        } else {
            // Free courses show only the lesson count and a fixed free label in red. Both branches
            // set text, background and color, so no style from the other branch is left on the
            // row.
            helper.setText(R.id.lessonnum, Html.fromHtml(item.getLessonnum() + " 节课"))
                    .setText(R.id.price, "免 费").setBackgroundRes(R.id.price, R.drawable.bg_label_light_red_16dp);
            ((TextView) helper.getView(R.id.price)).setTextColor(AppUtils.getColor(helper.itemView.getContext(), R.color.newRed));
        }
    }
}
