/*
 * Binds a level ranking: each row shows a user's name and avatar and their progress through the
 * levels. The row switches to a completion text and shows the tongguan view once the level passes
 * 25.
 */
package net.evlafen.app.adapter;

import android.content.Context;
import android.text.Html;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.PasswordRanklist;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.AvatarUrlBuilder;

public class PasswordRankAdapter extends BaseQuickAdapter<PasswordRanklist, BaseViewHolder> {

    private Context context;

    public PasswordRankAdapter(Context mContext, int layoutResId, List<PasswordRanklist> dataList) {
        super(mContext, layoutResId, dataList);
        this.context = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, PasswordRanklist item) {
        helper.setText(R.id.username, Html.fromHtml(item.getUsername()))
                .setAvatar(R.id.avatar, new AvatarUrlBuilder(item.getAvatar(), "mobilemiddle").build(), true, AppUtils.dp2px(context, 36.0F), R.drawable.ic_noavatar);
        // A level above 25 means all 25 levels are done. For example, level 26 shows tongguan and
        // "完成第 25 关", while level 25 still reads "当前位于第25关".
        helper.setVisible(R.id.tongguan, item.getLevel() > 25);
        if (item.getLevel() > 25) {
            helper.setText(R.id.nowlevel, "完成第 25 关");
        } else {
            helper.setText(R.id.nowlevel, "当前位于第" + item.getLevel() + "关");
        }
    }
}
