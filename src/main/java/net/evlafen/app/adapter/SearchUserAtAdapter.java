/*
 * Fills each pickable user row with an avatar, the username and the group through the base
 * holder's chained setters.
 */
package net.evlafen.app.adapter;

import android.content.Context;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.Finduserlist;
import net.evlafen.app.widget.AvatarUrlBuilder;
import net.evlafen.app.widget.utils.AppUtils;

/**
 * Users to pick (to mention, to message, to block): avatar, name and group.
 */
public class SearchUserAtAdapter extends BaseQuickAdapter<Finduserlist, BaseViewHolder> {

    public SearchUserAtAdapter(Context context, int layoutResId, List<Finduserlist> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Finduserlist item) {
        // Unlike the search result rows, the avatar URL is built from getAvatar rather than the
        // uid. Its size is 36 dp, converted with AppUtils.dp2px using the context inherited from
        // the base adapter.
        helper.setAvatar(R.id.avt, new AvatarUrlBuilder(item.getAvatar(), "mobilemiddle").build(), true, AppUtils.dp2px(context, 36), R.drawable.ic_noavatar)
                .setText(R.id.username, item.getUsername())
                .setText(R.id.group, item.getGroup());
    }
}
