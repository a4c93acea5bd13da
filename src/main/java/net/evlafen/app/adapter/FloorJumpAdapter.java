/*
 * Lists page numbers for jumping within a thread and marks the one that equals the page given at
 * construction as selected.
 */
package net.evlafen.app.adapter;

import android.content.Context;
import android.widget.TextView;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;

public class FloorJumpAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    /**
     * The page to highlight; only the constructor sets it, so it stays fixed for this adapter's
     * lifetime.
     */
    private int currentPage = 1;
    private Context context;

    public FloorJumpAdapter(Context mContext, int layoutResId, List<Integer> dataList, int currentPage) {
        super(mContext, layoutResId, dataList);
        this.currentPage = currentPage;
        this.context = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Integer item) {
        helper.setText(R.id.pagenum, "" + item);
        TextView v = (TextView) helper.getView(R.id.pagenum);
        // The comparison unboxes the Integer, so every item must be non-null; the matching page is
        // selected and every other page is explicitly deselected.
        v.setSelected(item == currentPage);
    }
}
