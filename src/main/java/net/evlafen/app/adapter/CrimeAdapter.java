/*
 * Binds each Crimelist to a row: title and content are parsed as HTML, while date and status are
 * shown as plain text.
 */
package net.evlafen.app.adapter;

import android.text.Html;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.Crimelist;

/**
 * Punishment records: subject, content, date and status.
 */
public class CrimeAdapter extends BaseQuickAdapter<Crimelist, BaseViewHolder> {

    public CrimeAdapter(int layoutResId, List<Crimelist> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Crimelist item) {
        // Title and content go through Html.fromHtml, so any markup in them shows as styled text
        // rather than raw tags.
        holder.setText(R.id.crime_subject, Html.fromHtml(item.getTitle()))
                .setText(R.id.crime_content, Html.fromHtml(item.getContent()))
                .setText(R.id.crime_dateline, item.getDateline())
                .setText(R.id.crime_statu, item.getStatu());
    }
}
