/*
 * Binds each row of puzzles the user solved: the HTML subject, an original marker flagged when
 * iconid is 1, the score and the solve time.
 */
package net.evlafen.app.adapter;

import android.text.Html;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.bean.MySolvepuzzlelist;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;

/**
 * 我破解的推理
 */

public class MySolvepuzzleAdapter extends BaseQuickAdapter<MySolvepuzzlelist, BaseViewHolder> {

    public MySolvepuzzleAdapter(int layoutResId, List<MySolvepuzzlelist> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MySolvepuzzlelist item) {
        // A score of 12 shows as "+12 破案经验". The time gets " 由我解答" appended as plain text, not
        // HTML.
        helper.setText(R.id.threadlist_subject, Html.fromHtml(item.getSubject()))
                .setGone(R.id.threadlist_original, item.getIconid() == 1)
                .setText(R.id.threadlist_score, "+" + item.getScore() + " 破案经验")
                .setText(R.id.threadlist_info, item.getDateline()+" 由我解答");
    }
}
