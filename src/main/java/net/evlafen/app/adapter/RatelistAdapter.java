/*
 * Binds rating records: the username, score and reason are rendered from HTML, and the avatar is
 * loaded at the mobilemiddle size. The reason row is hidden when the reason equals the placeholder
 * "empty".
 */
package net.evlafen.app.adapter;

import android.content.Context;
import android.text.Html;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.Ratelist;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.AvatarUrlBuilder;

/**
 * Ratelist List Adapter
 */
public class RatelistAdapter extends BaseQuickAdapter<Ratelist, BaseViewHolder> {

    /**
     * Needed by dp2px to size the 36dp avatar in pixels.
     */
    private Context context;

    public RatelistAdapter(Context mContext, int layoutResId, List<Ratelist> dataList) {
        super(mContext, layoutResId, dataList);
        this.context = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, Ratelist item) {
        helper.setText(R.id.ratelist_username, Html.fromHtml(item.getUsername()))
                .setText(R.id.ratelist_score, Html.fromHtml(item.getScore()))
                .setAvatar(R.id.ratelist_avt, new AvatarUrlBuilder(item.getAvatar(), "mobilemiddle").build(), true, AppUtils.dp2px(context, 36.0F), R.drawable.ic_noavatar)
                .setText(R.id.ratelist_reason, Html.fromHtml(item.getReason()));
        // The reason text is set before this check, so a reason of "empty" is still assigned but
        // hidden. getReason must return non-null here.
        if (!item.getReason().equals("empty")) {
            helper.setVisible(R.id.ratelist_reason, true);
        } else {
            helper.setVisible(R.id.ratelist_reason, false);
        }

    }
}
