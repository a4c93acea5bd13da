/*
 * Binds one Hotmemberlist per row through BaseQuickAdapter's chained holder setters and keeps no
 * state of its own. Each bind builds the avatar URL from the member's avatar value at the
 * "mobilemiddle" size, draws it at 40dp with ic_noavatar as the fallback, and fills the text
 * views. It registers add_follow as a child click, so the hosting screen handles the follow
 * action.
 */
package net.evlafen.app.adapter;

import android.content.Context;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.Hotmemberlist;
import net.evlafen.app.widget.AvatarUrlBuilder;
import net.evlafen.app.widget.utils.AppUtils;

/**
 * Members to follow (the active members page, the engram recommendations): rank, avatar, name,
 * bio and the follow button, which reads "+ 关注" while isfollow is -1.
 */
public class HotmemberAdapter extends BaseQuickAdapter<Hotmemberlist, BaseViewHolder> {

    public HotmemberAdapter(Context context, int layoutResId, List<Hotmemberlist> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Hotmemberlist item) {
        // isfollow -1 reads "+ 关注", 1 reads "互相关注", and every other value reads "已关注". Each bind
        // also sets the follow text and add_follow_pb back to their idle visibility, so a recycled
        // row starts from the plain button look.
        helper.setAvatar(R.id.avatar, new AvatarUrlBuilder(item.getAvatar(), "mobilemiddle").build(), true, AppUtils.dp2px(context, 40), R.drawable.ic_noavatar)
                .setText(R.id.username, item.getUsername())
                .setText(R.id.info, item.getBio())
                .setText(R.id.rank, String.valueOf(item.getRank()))
                .setText(R.id.add_follow_text, item.getIsfollow() == -1 ? "+ 关注" : item.getIsfollow() == 1 ? "互相关注" : "已关注")
                .setGone(R.id.add_follow_text, true)
                .setGone(R.id.add_follow_pb, false)
                .addOnClickListener(R.id.add_follow);
    }
}
