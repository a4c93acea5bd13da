package net.evlafen.app.adapter;

import android.content.Context;
import android.text.Html;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.widget.AvatarUrlBuilder;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.Hotmemberlist;

/**
 * Member rows with a follow button (add_follow, a child click): isfollow -1 is not followed,
 * 0 followed, 1 followed by each other.
 */
public class HotmemberAdapter extends BaseQuickAdapter<Hotmemberlist, BaseViewHolder> {

    public HotmemberAdapter(Context context, int layoutResId, List<Hotmemberlist> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Hotmemberlist item) {
        holder.setText(R.id.rank, String.valueOf(item.getRank()))
                .setText(R.id.username, item.getUsername())
                .setText(R.id.info, Html.fromHtml(item.getBio() == null ? "" : item.getBio()))
                .setAvatar(R.id.avatar, new AvatarUrlBuilder(item.getUid(), "mobilemiddle").build(), true, BaseApplication.dpToPx(40f), R.drawable.ic_noavatar)
                .setText(R.id.add_follow_text, item.getIsfollow() == -1 ? "+ 关注" : item.getIsfollow() == 1 ? "互相关注" : "已关注")
                .setVisible(R.id.add_follow_text, true)
                .setGone(R.id.add_follow_pb, false)
                .addOnClickListener(R.id.add_follow);
        holder.getView(R.id.add_follow).setClickable(true);
    }
}
