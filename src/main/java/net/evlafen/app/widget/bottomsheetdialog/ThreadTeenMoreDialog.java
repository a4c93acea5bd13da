/*
 * Builds a reduced thread sheet on the same layout as ThreadMoreDialog, taking only randomKey as
 * input. The constructor makes the container transparent, hides the notice row and four more rows
 * by id, expands the sheet and then binds the close, share, size, browser and report rows. Each
 * action dismisses the sheet first and then posts one event carrying randomKey. No badge is
 * attached and no post id is stored, so the report always sends id 0.
 */
package net.evlafen.app.widget.bottomsheetdialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseBottomSheetDialog;
import net.evlafen.app.databinding.DialogThreadmoreBinding;
import net.evlafen.app.event.ItemVisibilityEvent;
import net.evlafen.app.event.DeltaEvent;
import net.evlafen.app.event.PercentEvent;
import net.evlafen.app.event.TypedAmountEvent;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.utils.AppUtils;

/**
 * A reduced form of ThreadMoreDialog on the same layout: there is no notice badge, notice, edit,
 * delete or fav-notice, and only the share, size, browser and report rows are wired.
 */
public class ThreadTeenMoreDialog extends BaseBottomSheetDialog {
    private DialogThreadmoreBinding binding;
    /**
     * This is the class's only state, and every posted event carries it unchanged.
     */
    private double randomKey;

    /**
     * Rows that this class neither hides nor binds, such as edit, delete and fav-notice, keep the
     * layout's own visibility and get no click handler here.
     */
    public ThreadTeenMoreDialog(@NonNull Context context, double randomKey) {
        super(context);

        //初始化布局
        binding = DialogThreadmoreBinding.inflate(LayoutInflater.from(context));
        this.setContentView(binding.getRoot());

        //设置背景透明
        View view = getDelegate().findViewById(R.id.design_bottom_sheet);
        view.setBackground(new ColorDrawable(Color.TRANSPARENT));

        this.randomKey = randomKey;
        // The notice row is hidden instead of wired, since this dialog posts no notice event for
        // it.
        binding.actionNotice.setVisibility(View.GONE);
        // These are the same four ids that ThreadMoreDialog hides, so both sheets drop those rows
        // alike.
        for (int id : new int[]{R.id.threadmore_notice, R.id.threadmore_floorjump, R.id.threadmore_setsize, R.id.threadmore_openbrowser}) binding.getRoot().findViewById(id).setVisibility(View.GONE); // the ordinary thread's rows
        // Called after every visibility change, so the expanded sheet already holds its final
        // rows.
        expandSheet();

        bindListeners();
    }

    private void openBrowser() {
        this.dismiss();
        // Sends the same DeltaEvent as ThreadMoreDialog's browser row, carrying only the key.
        EventBus.getInstance().post(new DeltaEvent(this.randomKey));
    }
    private void report() {
        this.dismiss();
        // Passes id 0 with true, the same arguments as the thread-level report in
        // ThreadMoreDialog, so one subscriber path serves both.
        EventBus.getInstance().post(new ItemVisibilityEvent(this.randomKey, 0, true));
    }
    private void setFontSize() {
        this.dismiss();
        EventBus.getInstance().post(new PercentEvent(this.randomKey));
    }
    private void share(String type) {
        this.dismiss();
        // The type strings and the 0 amount match ThreadMoreDialog, so both sheets send identical
        // share events for the same button.
        EventBus.getInstance().post(new TypedAmountEvent(this.randomKey, type, 0));
    }

    /**
     * Binds fewer rows than ThreadMoreDialog does: notice, edit, delete and fav-notice get no
     * handler. Each returned subscription still goes to addDisposable.
     */
    private void bindListeners() {
        addDisposable(AppUtils.bindClick(binding.actionClose, this::onDismissClick));
        addDisposable(AppUtils.bindClick(binding.shareEngram, this::onEngramShareClick));
        addDisposable(AppUtils.bindClick(binding.shareWeibo, this::onWeiboShareClick));
        addDisposable(AppUtils.bindClick(binding.shareWechat, this::onWechatShareClick));
        addDisposable(AppUtils.bindClick(binding.shareWechatmoment, this::onWechatMomentShareClick));
        addDisposable(AppUtils.bindClick(binding.shareQq, this::onQqShareClick));
        addDisposable(AppUtils.bindClick(binding.shareQzone, this::onQzoneShareClick));
        addDisposable(AppUtils.bindClick(binding.sharePm, this::onPmShareClick));
        addDisposable(AppUtils.bindClick(binding.shareCopylink, this::onCopyShareClick));
        addDisposable(AppUtils.bindClick(binding.shareMore, this::onMoreShareClick));
        addDisposable(AppUtils.bindClick(binding.actionSetsize, this::onFontSizeClick));
        addDisposable(AppUtils.bindClick(binding.actionBrowser, this::onBrowserClick));
        addDisposable(AppUtils.bindClick(binding.actionReport, this::onReportClick));
    }

    private void onDismissClick(View view) {
        this.dismiss();
    }
    private void onEngramShareClick(View view) {
        this.share("engram");
    }
    private void onWeiboShareClick(View view) {
        this.share("weibo");
    }
    private void onWechatShareClick(View view) {
        this.share("wechat");
    }
    private void onWechatMomentShareClick(View view) {
        this.share("wechatmoment");
    }
    private void onQqShareClick(View view) {
        this.share("qq");
    }
    private void onQzoneShareClick(View view) {
        this.share("qzone");
    }
    private void onPmShareClick(View view) {
        this.share("pm");
    }
    private void onCopyShareClick(View view) {
        this.share("copy");
    }
    private void onMoreShareClick(View view) {
        this.share("more");
    }
    private void onFontSizeClick(View view) {
        this.setFontSize();
    }
    private void onBrowserClick(View view) {
        this.openBrowser();
    }
    private void onReportClick(View view) {
        this.report();
    }

    /**
     * 设置展开状态
     */
    private void expandSheet() {
        // Sets the container's BottomSheetBehavior to STATE_EXPANDED, as ThreadMoreDialog does, so
        // the sheet opens fully rather than at its peek height.
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(getDelegate().findViewById(R.id.design_bottom_sheet));
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
