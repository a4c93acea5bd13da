/*
 * Shows a bottom sheet of share targets that opens fully expanded and turns each tap into an event
 * on the shared EventBus. The constructor inflates the layout, binds views and clicks through
 * ButterKnife, hides the engram row when the app setting is 0, and stores the key. Each click
 * handler closes the sheet first and then posts a TypedAmountEvent built from that key and a
 * handler-specific tag string.
 */
package net.evlafen.app.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import net.evlafen.app.R;
import net.evlafen.app.event.TypedAmountEvent;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.EventBus;

/**
 * Bottom sheet offering share targets for one thread; each target closes the sheet and posts a
 * TypedAmountEvent carrying the screen's random key and a fixed channel key.
 */
public class ShareDialog extends BottomSheetDialog {
    @BindView(R.id.share_engram)
    LinearLayout engram;
    /**
     * Fixed for the dialog's lifetime and copied unchanged into every posted event.
     */
    private double randomKey;

    public ShareDialog(@NonNull Context context, double randomKey) {
        super(context);

        // Content must be set before ButterKnife.bind, because binding looks the share rows up
        // inside this dialog's view tree.
        setContentView(getLayoutInflater().inflate(R.layout.dialog_share, null));
        ButterKnife.bind(this);

        // With a setting of 0, engram is GONE, so the row takes no space and cannot be tapped; any
        // other value leaves it as the layout defines it.
        if (AppUtils.getEngramSetting(context) == 0) this.engram.setVisibility(View.GONE);
        this.randomKey = randomKey;

        expandSheet();
    }

    /**
     * The sheet container from the Material delegate is forced to STATE_EXPANDED, so it opens at
     * full height instead of its collapsed peek height.
     */
    private void expandSheet() {
        View internal = getDelegate().findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(internal);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @OnClick(R.id.share_engram)
    public void share_engram() {
        // The dialog is dismissed before the post, so it is already closing when subscribers
        // receive the event; every handler below keeps this order.
        dismiss();
        EventBus.getInstance().post(new TypedAmountEvent(randomKey, "engram"));
    }

    @OnClick(R.id.share_weibo)
    public void share_weibo() {
        dismiss();
        EventBus.getInstance().post(new TypedAmountEvent(randomKey, "weibo"));
    }

    @OnClick(R.id.share_wechat)
    public void share_wechat() {
        dismiss();
        EventBus.getInstance().post(new TypedAmountEvent(randomKey, "wechat"));
    }

    @OnClick(R.id.share_wechatmoment)
    public void share_wechatmoment() {
        dismiss();
        EventBus.getInstance().post(new TypedAmountEvent(randomKey, "wechatmoment"));
    }

    @OnClick(R.id.share_qq)
    public void share_qq() {
        dismiss();
        EventBus.getInstance().post(new TypedAmountEvent(randomKey, "qq"));
    }

    @OnClick(R.id.share_qzone)
    public void share_qzone() {
        dismiss();
        EventBus.getInstance().post(new TypedAmountEvent(randomKey, "qzone"));
    }

    @OnClick(R.id.share_copylink)
    public void share_copy() {
        dismiss();
        EventBus.getInstance().post(new TypedAmountEvent(randomKey, "copy"));
    }

    @OnClick(R.id.share_more)
    public void share_more() {
        dismiss();
        EventBus.getInstance().post(new TypedAmountEvent(randomKey, "more"));
    }
}
