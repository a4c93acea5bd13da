/*
 * Binds each private-message row in one of two forms: a group topic when touid is 0 and pmtype is
 * 2, otherwise a one-to-one chat showing the partner's avatar. The Context is kept only to convert
 * the 36dp avatar size to pixels.
 */
package net.evlafen.app.adapter;

import android.content.Context;
import android.text.Html;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.bean.Pmlist;
import net.evlafen.app.widget.AvatarUrlBuilder;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.widget.utils.AppUtils;

/**
 * 私信适配器
 */

public class MypmAdapter extends BaseQuickAdapter<Pmlist, BaseViewHolder> {

    private Context context;

    public MypmAdapter(Context context, int layoutResId, List<Pmlist> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Pmlist item) {

        // For a group with 5 members and subject "abc", the title is "[5人话题]abc", and the summary
        // starts with the last author's name and " : ".
        if (item.getTouid() == 0 && item.getPmtype() == 2) {
            String lastsummary = item.getLastauthor()+" : "+item.getLastsummary();

            helper.setImageResource(R.id.avt, R.drawable.ic_grouppm)
                    .setText(R.id.tousername, "["+item.getMembers()+"人话题]"+item.getSubject())
                    .setText(R.id.lastsummary, Html.fromHtml(lastsummary));
        } else {
            helper.setAvatar(R.id.avt, new AvatarUrlBuilder(item.getAvatar(), "mobilemiddle").build(), true, AppUtils.dp2px(context,36), R.drawable.ic_noavatar)
                    .setText(R.id.tousername, Html.fromHtml(item.getTousername()))
                    .setText(R.id.lastsummary, Html.fromHtml(item.getLastsummary()));
        }
        // The unread badge's flag is true when isnew is at least 1, and the count text is set even
        // when isnew is zero.
        helper.setGone(R.id.newnum, item.getIsnew() >= 1)
                .setText(R.id.newnum, item.getIsnew()+"");



        helper.setText(R.id.dateline, Html.fromHtml(item.getLastdateline()));
    }
}
