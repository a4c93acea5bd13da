/*
 * Binds a follower row in one chain of holder setters and builds the avatar URL from uid at
 * "mobilemiddle", drawn at 40dp. The mutual value drives the follow button: -2 hides it and other
 * values choose its label. The button is registered as a child click so the hosting screen handles
 * the action.
 */
package net.evlafen.app.adapter;

import android.content.Context;
import android.text.Html;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.Followlist;
import net.evlafen.app.widget.AvatarUrlBuilder;

/**
 * Rows of followers: avatar, name, bio, posts and followers, and the follow button by the row's
 * mutual state (-2 myself: no button, -1 not followed, 0 followed, 1 followed both ways).
 */
public class MyFollowerAdapter extends BaseQuickAdapter<Followlist, BaseViewHolder> {

    public MyFollowerAdapter(Context context, int layoutResId, List<Followlist> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Followlist follow) {
        holder.setAvatar(R.id.follow_avt, new AvatarUrlBuilder(follow.getUid(), "mobilemiddle").build(), true, BaseApplication.dpToPx(40f), R.drawable.ic_noavatar)
                .setText(R.id.follow_name, Html.fromHtml(follow.getUsername()))
                .setText(R.id.follow_bio, follow.getBio() == null ? "" : Html.fromHtml(follow.getBio()))
                .setText(R.id.follow_info, "帖子 " + follow.getPost() + "  粉丝 " + follow.getFollower())
                .setVisible(R.id.follow_button_add, follow.getMutual() != -2)
                .setText(R.id.follow_button_add_text, follow.getMutual() == -1 ? "+ 关注" : follow.getMutual() == 1 ? "互相关注" : "已关注")
                .setVisible(R.id.follow_button_add_text, true)
                .setVisible(R.id.follow_button_add_pb, false)
                .addOnClickListener(R.id.follow_button_add);
    }
}
