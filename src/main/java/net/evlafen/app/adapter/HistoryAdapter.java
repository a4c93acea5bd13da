package net.evlafen.app.adapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.widget.dao.ViewHistory;

/**
 * 浏览历史列表适配器: one row per history record, its title and the time it was viewed.
 */
public class HistoryAdapter extends BaseQuickAdapter<ViewHistory, BaseViewHolder> {

    public HistoryAdapter(int layoutResId, List<ViewHistory> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ViewHistory item) {
        // Dateline holds milliseconds since the epoch.
        String time = item.getDateline() == null ? ""
                : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(item.getDateline()));
        helper.setText(R.id.history_subject, item.getSubject())
                .setText(R.id.history_dateline, time);
    }
}
