package net.evlafen.app.adapter;

import android.content.Context;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.Bankfixlist;

/**
 * The fixed deposits: amount, interest so far, term and rate; the row's take-out button goes to
 * the child-click listener.
 */
public class BankfixAdapter extends BaseQuickAdapter<Bankfixlist, BaseViewHolder> {

    public BankfixAdapter(Context context, int layoutResId, List<Bankfixlist> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Bankfixlist item) {
        holder.setText(R.id.bank_fix_opnum, "存款 " + item.getOpnum())
                .setText(R.id.bank_fix_accrual, "利息 " + item.getCur_accrual())
                .setText(R.id.bank_fix_time, item.getBegintimeshow() + " ~ " + item.getEndtimeshow())
                .setText(R.id.bank_fix_rate, item.getRate())
                .addOnClickListener(R.id.bank_fix_out);
    }

    /** Rebinds the rows from (a place in the list, after the header) up to to, not included. */
    public void notifyRangeChanged(int from, int to) {
        notifyItemRangeChanged(from + getHeaderViewCount(), to - from);
    }
}
