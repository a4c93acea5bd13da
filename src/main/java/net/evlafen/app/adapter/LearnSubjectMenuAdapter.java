/*
 * Binds a subject's lesson menu, where the first flag picks how each entry is drawn. An entry
 * appears either as an ordinary lesson row with its order number and a free marker, or as a
 * section heading with an optional description.
 */
package net.evlafen.app.adapter;

import android.content.Context;
import android.text.Html;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.LearnSubjectMenulist;

public class LearnSubjectMenuAdapter extends BaseQuickAdapter<LearnSubjectMenulist, BaseViewHolder> {

    public LearnSubjectMenuAdapter(Context mContext, int layoutResId, List<LearnSubjectMenulist> dataList) {
        super(mContext, layoutResId, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, LearnSubjectMenulist item) {
        helper.setText(R.id.title, Html.fromHtml(item.getTitle()))
                .setText(R.id.order, "" + item.getOrder())
                .setVisible(R.id.isfree, item.getIsprice() == 0);
        // A first value of 0 shows the ordinary row and 1 shows the heading; any other value hides
        // both.
        helper.setVisible(R.id.normalMenu, item.getFirst() == 0).setVisible(R.id.firstMenu, item.getFirst() == 1);
        helper.setText(R.id.firstTitle, Html.fromHtml(item.getTitle()))
                .setVisible(R.id.firstDesc, !item.getDescription().equals("empty"))
                .setText(R.id.firstDesc, item.getDescription());
    }
}
