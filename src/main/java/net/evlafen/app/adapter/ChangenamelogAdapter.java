package net.evlafen.app.adapter;

import android.content.Context;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.ChangenameLoglist;

/**
 * The rows of my username changes: the new and old name, when, and what it cost (pricetype 1
 * in pounds, 2 in the other credit).
 */
public class ChangenamelogAdapter extends BaseQuickAdapter<ChangenameLoglist, BaseViewHolder> {

    public ChangenamelogAdapter(Context context, int layoutResId, List<ChangenameLoglist> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChangenameLoglist log) {
        holder.setText(R.id.newusername, log.getNewusername())
                .setText(R.id.oldusername, log.getOldusername())
                .setText(R.id.dateline, log.getDateline())
                .setText(R.id.price, log.getPrice() + (log.getPricetype() == 1 ? " 英镑" : " 贝克币"));
    }
}
