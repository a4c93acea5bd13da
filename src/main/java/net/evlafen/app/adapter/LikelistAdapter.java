/*
 * Keeps its own Context for Glide and calls the super constructor without one. Each bind loads the
 * liker's avatar straight into the avt ImageView and sets the name and date through Html.fromHtml.
 */
package net.evlafen.app.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.bean.Likelist;
import net.evlafen.app.widget.AvatarUrlBuilder;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;

/**
 * 点赞列表适配器: avatar, name and date of each user who liked.
 */
public class LikelistAdapter extends BaseQuickAdapter<Likelist, BaseViewHolder> {
    /**
     * Kept for Glide, because the super constructor used here takes no Context.
     */
    private Context context;

    public LikelistAdapter(Context context, int layoutResId, List<Likelist> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Likelist item) {
        // The avatar goes through Glide directly instead of the holder's setAvatar, so no
        // placeholder or error image is set for it.
        Glide.with(context).load(new AvatarUrlBuilder(item.getAvatar(), "mobilemiddle").build()).into((ImageView) helper.getView(R.id.avt));
        // Name and date both pass through Html.fromHtml, so entities in them are decoded.
        helper.setText(R.id.username, Html.fromHtml(item.getUsername()))
                .setText(R.id.dateline, Html.fromHtml(item.getDateline()));
    }
}
