/*
 * Binds one credit log entry per row, setting three text views straight from its getters with no
 * formatting.
 */
package net.evlafen.app.adapter;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.MyCreditloglist;

/**
 * The credit log: what happened, when, and the credits it moved.
 */
public class MyCreditsLogAdapter extends BaseQuickAdapter<MyCreditloglist, BaseViewHolder> {

    public MyCreditsLogAdapter(int layoutResId, List<MyCreditloglist> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyCreditloglist item) {
        // The credit value is set as the bean returns it, so any sign or unit comes with it.
        holder.setText(R.id.opinfo, item.getOpinfo())
                .setText(R.id.dateline, item.getDateline())
                .setText(R.id.credit, item.getCredit());
    }
}
