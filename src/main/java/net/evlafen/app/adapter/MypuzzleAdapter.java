/*
 * Binds each row of puzzles the user started: subject, author, total replies and recommendation
 * count, then sets flags for the recommendation views and the solved marker.
 */
package net.evlafen.app.adapter;

import android.text.Html;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.bean.Mypuzzlelist;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;

/**
 * 我发起的推理
 */

public class MypuzzleAdapter extends BaseQuickAdapter<Mypuzzlelist, BaseViewHolder> {
    public MypuzzleAdapter(int layoutResId, List<Mypuzzlelist> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Mypuzzlelist item) {

        helper.setText(R.id.threadlist_subject, Html.fromHtml(item.getSubject()))
                .setText(R.id.threadlist_author, Html.fromHtml(item.getAuthor()))
                .setText(R.id.threadlist_replies, String.valueOf(item.getAllreplies()))
                .setText(R.id.threadlist_recommends, item.getRecommend_add()+"");

        // The recommendation icon, number and label share one flag, which is true only for a
        // positive count, so a count of 0 or less turns the flag off for all three. A sortid of 1
        // flags the solved marker.
        helper.setGone(R.id.threadlist_recommends_icon, item.getRecommend_add() > 0)
                .setGone(R.id.threadlist_recommends, item.getRecommend_add() > 0)
                .setGone(R.id.threadlist_recommends_word, item.getRecommend_add() > 0)
                .setGone(R.id.threadlist_solved, item.getSortid() == 1);
    }
}
