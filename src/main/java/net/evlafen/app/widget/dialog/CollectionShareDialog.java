/*
 * Opens the share sheet fully expanded and turns each button press into an event for other code to
 * handle. The constructor inflates and binds the layout, hides the engram row, and stores the key
 * and fid. Every handler then dismisses the sheet and posts a TypedAmountEvent on the shared
 * EventBus with that key, a fixed target string and the fid.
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
 * Share sheet that dismisses itself and posts a TypedAmountEvent carrying the random key, a target name and
 * fid. The actual sharing is done by whatever receives the event.
 */
public class CollectionShareDialog extends BottomSheetDialog {

    @BindView(R.id.share_engram) LinearLayout engram;
    /**
     * The random key is kept as a double and passed on unchanged.
     */
    private double randomKey;
    /**
     * The fid given to the constructor, copied unchanged into every posted event.
     */
    private int fid;

    public CollectionShareDialog(@NonNull Context context, double randomKey, int fid) {
        super(context);
        final View view = getLayoutInflater().inflate(R.layout.dialog_share, null);
        setContentView(view);

        ButterKnife.bind(this);
        // The engram row is hidden as soon as the views are bound.
        engram.setVisibility(View.GONE);
        this.randomKey = randomKey;
        this.fid = fid;

        expandSheet();
    }

    private void expandSheet() {
        // Expanding at once opens the sheet at full height instead of its peek height; the
        // container only exists after setContentView, so this runs after it.
        BottomSheetBehavior behavior = BottomSheetBehavior.from(this.getDelegate().findViewById(R.id.design_bottom_sheet));
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @OnClick(R.id.share_wechat) public void share_wechat() {
        // The sheet is dismissed before the event is posted; across all seven handlers only the
        // target string differs.
        this.dismiss();
        EventBus.getInstance().post(new TypedAmountEvent(this.randomKey, "wechat",fid));
    }

    @OnClick(R.id.share_wechatmoment) public void share_wechatmoment() {
        this.dismiss();
        EventBus.getInstance().post(new TypedAmountEvent(this.randomKey, "wechatmoment",fid));
    }

    @OnClick(R.id.share_weibo) public void share_weibo() {
        this.dismiss();
        EventBus.getInstance().post(new TypedAmountEvent(this.randomKey, "weibo",fid));
    }

    @OnClick(R.id.share_qq) public void share_qq() {
        this.dismiss();
        EventBus.getInstance().post(new TypedAmountEvent(this.randomKey, "qq",fid));
    }

    @OnClick(R.id.share_qzone) public void share_qzone() {
        this.dismiss();
        EventBus.getInstance().post(new TypedAmountEvent(this.randomKey, "qzone",fid));
    }

    @OnClick(R.id.share_copylink) public void share_copy() {
        this.dismiss();
        EventBus.getInstance().post(new TypedAmountEvent(this.randomKey, "copy",fid));
    }

    @OnClick(R.id.share_more) public void share_more() {
        this.dismiss();
        EventBus.getInstance().post(new TypedAmountEvent(this.randomKey, "more",fid));
    }
}
