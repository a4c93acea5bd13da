/*
 * Binds replies under a course lesson. Date and name are rendered from HTML, and the reply body is
 * parsed with an image getter and a tag handler so inline images and extra tags render. A reply-to
 * label appears only when the reply addresses another user.
 */
package net.evlafen.app.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.LearnLessonCommentlist;
import net.evlafen.app.widget.HtmlImageGetter;
import net.evlafen.app.widget.HtmlTagHandler;

public class LearnLessonCommentAdapter extends BaseQuickAdapter<LearnLessonCommentlist, BaseViewHolder> {

    public LearnLessonCommentAdapter(Context mContext, int layoutResId, List<LearnLessonCommentlist> dataList) {
        super(mContext, layoutResId, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, LearnLessonCommentlist item) {
        helper.setText(R.id.dateline, Html.fromHtml(item.getDateline()))
                .setText(R.id.username, Html.fromHtml(item.getUsername()));
        TextView tv = (TextView) helper.getView(R.id.message);
        // The image getter is handed the message TextView itself, which is why the view is fetched
        // before the text is set.
        helper.setText(R.id.message, Html.fromHtml(item.getReply(), new HtmlImageGetter(context, tv), new HtmlTagHandler()));
        // Four child views are registered as click targets, so the host can tell a tap on the
        // author, the addressed user, the reply button or the avatar apart.
        helper.addOnClickListener(R.id.username)
                .addOnClickListener(R.id.toReplyUsername)
                .addOnClickListener(R.id.toreply)
                .addOnClickListener(R.id.avatar);
        // A tuid above zero means the reply addresses someone; otherwise the tip and the name are
        // both hidden, though the name text is still set from tusername.
        helper.setVisible(R.id.toReplyTip, item.getTuid() > 0)
                .setText(R.id.toReplyUsername, Html.fromHtml(item.getTusername()))
                .setVisible(R.id.toReplyUsername, item.getTuid() > 0);

    }

}
