/*
 * Shows each Creditsqnalist row as its question text alone, set on mycreditsqna_question. The
 * adapter registers no click targets of its own.
 */
package net.evlafen.app.adapter;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.Creditsqnalist;

/**
 * The credits questions under the balances.
 */
public class CreditsQnaAdapter extends BaseQuickAdapter<Creditsqnalist, BaseViewHolder> {

    /**
     * No context is passed; the base adapter gets only the layout and the list.
     */
    public CreditsQnaAdapter(int layoutResId, List<Creditsqnalist> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Creditsqnalist item) {
        holder.setText(R.id.mycreditsqna_question, item.getQuestion());
    }
}
