package net.evlafen.app.adapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.widget.dao.Draftpost;

/**
 * 草稿箱列表适配器. Draftpost keeps the tid under flag, and the first and last save times under tid
 * and pid (see DraftpostDao's columns); type 1 is a thread draft, 2 a reply draft.
 */
public class DraftlistAdapter extends BaseQuickAdapter<Draftpost, BaseViewHolder> {

    public DraftlistAdapter(int layoutResId, List<Draftpost> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Draftpost item) {
        helper.setText(R.id.draft_subject, item.getTitle())
                .setText(R.id.draft_message, item.getMessage())
                .setText(R.id.draft_type, item.getType() == 1 ? "主题" : "回复")
                .setText(R.id.draft_dateline, formatTime(item.getTid()))
                .setText(R.id.draft_lastdateline, formatTime(item.getPid()));
    }

    private static String formatTime(Long millis) {
        return millis == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }
}
