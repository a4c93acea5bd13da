/*
 * Binds each notice row. convert fills in the message, time, optional quote and background, then
 * picks either a member avatar or a type icon. convertPayloads redraws only the avatar, the time
 * or the background when a partial update carries payload ids. The Context is used only to turn
 * the 36dp avatar size into pixels.
 */
package net.evlafen.app.adapter;

import android.content.Context;
import android.text.Html;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.bean.Noticelist;
import net.evlafen.app.widget.AvatarUrlBuilder;
import net.evlafen.app.widget.HtmlTagHandler;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.widget.utils.AppUtils;

/**
 * Notice
 */

public class MyNoticeAdapter extends BaseQuickAdapter<Noticelist, BaseViewHolder> {
    private Context context;

    /**
     * These ids are matched in convertPayloads, and each one redraws a single view instead of
     * rebinding the whole row.
     */
    public final static int PAYLOAD_AVATAR = 900;
    public final static int PAYLOAD_DATELINE = 901;
    public final static int PAYLOAD_BACKGROUND = 902;

    public MyNoticeAdapter(Context context, int layoutResId, List<Noticelist> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Noticelist item) {
        // The message is parsed with HtmlTagHandler so that tags Html.fromHtml does not know on
        // its own go to that handler; the time is parsed as plain HTML.
        helper.setText(R.id.notice_message, Html.fromHtml(item.getMessage(), null, new HtmlTagHandler()))
                .setText(R.id.notice_dateline, Html.fromHtml(item.getDateline()));
        // "oempty" marks a notice with no quoted text. Both branches set the same text and differ
        // only in the flag passed to setGone. getOmessage must not be null here.
        if (!item.getOmessage().equals("oempty")) {
            helper.setText(R.id.notice_quote, Html.fromHtml(item.getOmessage())).setGone(R.id.notice_quote, true);
        } else {
            helper.setText(R.id.notice_quote, Html.fromHtml(item.getOmessage())).setGone(R.id.notice_quote, false);
        }
        // Only an isnew of exactly 1 gets the highlighted background; any other value, such as 2,
        // gets the plain ripple.
        if (item.getIsnew() == 1) {
            helper.setBackgroundRes(R.id.notice_item, R.drawable.bg_ripple_notice_new);
        } else {
            helper.setBackgroundRes(R.id.notice_item, R.drawable.bg_ripple);
        }
        helper.addOnClickListener(R.id.notice_avt);

        // 有uid的显示头像，没有uid的显示通知类型
        if (item.getAuthorid() > 0) {
            helper.setGone(R.id.notice_typeicon, true);
            helper.setAvatar(R.id.notice_avt, new AvatarUrlBuilder(item.getAvatar(), "mobilemiddle").build(), true, AppUtils.dp2px(context,36), R.drawable.ic_noavatar);

        } else {
            // Without an author id, the type decides the picture: "pcomment" uses the blank avatar
            // and passes the same type-icon flag as an authored notice, "likethread" uses a like
            // picture, and anything else uses a system picture.
            if (item.getFrom_idtype().equals("pcomment")) {
                helper.setGone(R.id.notice_typeicon, true);
                helper.setImageResource(R.id.notice_avt, R.drawable.ic_noavatar);
            } else if (item.getFrom_idtype().equals("likethread")) {
                helper.setGone(R.id.notice_typeicon, false);
                helper.setImageResource(R.id.notice_avt, R.drawable.ic_notification_like);
            } else {
                helper.setGone(R.id.notice_typeicon, false);
                helper.setImageResource(R.id.notice_avt, R.drawable.ic_notification_system);
            }
        }

        // Sets the type badge for every row, whatever flag was set above. Several thread-like
        // types share one drawable, and unknown types fall back to the system stroke icon.
        switch (item.getFrom_idtype()) {
            case "post":
            case "quote":
            case "at":
            case "pcomment":
            case "rosettacomment":
                helper.setBackgroundRes(R.id.notice_typeicon, R.drawable.ic_notification_thread);
                break;
            case "doid":
                helper.setBackgroundRes(R.id.notice_typeicon, R.drawable.ic_notification_engram);
                break;
            case "likethread":
                helper.setBackgroundRes(R.id.notice_typeicon, R.drawable.ic_notification_like_stroke);
                break;
            case "friendrequest":
            case "pokequery":
                helper.setBackgroundRes(R.id.notice_typeicon, R.drawable.ic_notification_follow);
                break;
            default:
                helper.setBackgroundRes(R.id.notice_typeicon, R.drawable.ic_notification_system_stroke);
        }
    }

    @Override
    protected void convertPayloads(@NonNull BaseViewHolder helper, Noticelist item, @NonNull List<Object> payloads) {
        for (Object o : payloads) {
            // Each payload must be a list of Integer ids, or the cast throws ClassCastException.
            // One list can hold several ids and so redraw several views.
            for (Object i : (ArrayList) o) {
                int id = (int) i;
                if (id == PAYLOAD_AVATAR) {
                    helper.setAvatar(R.id.notice_avt, new AvatarUrlBuilder(item.getAvatar(), "mobilemiddle").build(), true, AppUtils.dp2px(context,36), R.drawable.ic_noavatar);
                }
                if (id == PAYLOAD_DATELINE) {
                    helper.setText(R.id.notice_dateline, Html.fromHtml(item.getDateline()));
                }
                // Always resets to the plain ripple, the one convert uses when isnew is not 1, so
                // a notice can be shown as read without a full rebind.
                if (id == PAYLOAD_BACKGROUND) {
                    helper.setBackgroundRes(R.id.notice_item, R.drawable.bg_ripple);
                }
            }
        }
    }
}
