/*
 * Builds a bottom-sheet share menu. The constructor inflates dialog_share, binds the views, hides
 * the share_engram row, stores randomKey and position, and then expands the sheet. The share
 * methods are called by the binder's click listeners. They only dismiss the sheet and post an
 * event, leaving the actual sharing to whoever handles that event.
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
import net.evlafen.app.widget.EventBus;

/**
 * Bottom sheet of share targets; each target closes the sheet and posts a TypedAmountEvent carrying the
 * target name, randomKey and position.
 */
public class EngramShareDialog extends BottomSheetDialog {

    private double randomKey;
    private int position;

    @BindView(R.id.share_engram)
    LinearLayout engram;

    public EngramShareDialog(@NonNull Context context, double randomKey, int position) {
        super(context);
        setContentView(getLayoutInflater().inflate(R.layout.dialog_share, null));
        // Must follow setContentView, because engram is used on the next line.
        ButterKnife.bind(this);
        engram.setVisibility(View.GONE);
        this.randomKey = randomKey;
        this.position = position;
        // Runs after setContentView, so the bottom-sheet container already exists.
        expandBottomSheet();
    }

    private void expandBottomSheet() {
        // design_bottom_sheet is the container the BottomSheetDialog puts content in. Setting
        // STATE_EXPANDED opens the sheet at full height instead of its peek height.
        BottomSheetBehavior behavior = BottomSheetBehavior.from(getDelegate().findViewById(R.id.design_bottom_sheet));
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @OnClick(R.id.share_copylink)
    public void share_copy() {
        // Dismisses before posting; the event carries only randomKey, the target name and
        // position.
        dismiss();
        EventBus.getInstance().post(new TypedAmountEvent(randomKey, "copy", position));
    }

    @OnClick(R.id.share_wechat)
    public void share_wechat() {
        dismiss();
        EventBus.getInstance().post(new TypedAmountEvent(randomKey, "wechat", position));
    }

    @OnClick(R.id.share_wechatmoment)
    public void share_wechatmoment() {
        dismiss();
        EventBus.getInstance().post(new TypedAmountEvent(randomKey, "wechatmoment", position));
    }

    @OnClick(R.id.share_qq)
    public void share_qq() {
        dismiss();
        EventBus.getInstance().post(new TypedAmountEvent(randomKey, "qq", position));
    }

    @OnClick(R.id.share_qzone)
    public void share_qzone() {
        dismiss();
        EventBus.getInstance().post(new TypedAmountEvent(randomKey, "qzone", position));
    }

    @OnClick(R.id.share_weibo)
    public void share_weibo() {
        dismiss();
        EventBus.getInstance().post(new TypedAmountEvent(randomKey, "weibo", position));
    }

    @OnClick(R.id.share_more)
    public void share_more() {
        dismiss();
        EventBus.getInstance().post(new TypedAmountEvent(randomKey, "more", position));
    }
}
