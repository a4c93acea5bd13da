/*
 * Shows a thread's more-actions sheet with share targets, notice, font size, browser and report
 * rows. Edit and delete rows appear only when postExtraCount is true and extraCount is above 0.
 * The constructor inflates the layout, hides four rows, makes the sheet container transparent,
 * attaches a number badge to the notice row, adjusts rows from its arguments, forces the sheet
 * expanded and finally binds listeners. Each tap dismisses the sheet and posts one event keyed by
 * randomKey. Apart from randomKey, the only state taken from arguments is postId, and only edit
 * and delete read it.
 */
package net.evlafen.app.widget.bottomsheetdialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseBottomSheetDialog;
import net.evlafen.app.databinding.DialogThreadmoreBinding;
import net.evlafen.app.event.ItemVisibilityEvent;
import net.evlafen.app.event.SpanEvent;
import net.evlafen.app.event.RangeEvent;
import net.evlafen.app.event.DeltaEvent;
import net.evlafen.app.event.PercentEvent;
import net.evlafen.app.event.VelocityEvent;
import net.evlafen.app.event.DurationEvent;
import net.evlafen.app.event.TypedAmountEvent;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.utils.AppUtils;

import q.rorbin.badgeview.QBadgeView;

/**
 * <p>文件描述：底部弹出对话框</p>
 */
public class ThreadMoreDialog extends BaseBottomSheetDialog {
    private DialogThreadmoreBinding binding;
    private double randomKey;
    /**
     * Read only by deletePost and editPost, and assigned only inside the constructor's edit
     * branch.
     */
    private int postId;

    /**
     * badgeCount goes into a QBadgeView that is bound to the notice row; no reference to the badge
     * is kept, so this class cannot change its number later. extraCount doubles as the id that
     * edit and delete send, and a notice above 0 reveals the fav-notice row. Example:
     * postExtraCount true with extraCount 87 shows delete and edit, hides report, and later sends
     * 87 in their events.
     */
    public ThreadMoreDialog(@NonNull Context context, int badgeCount, double randomKey, int extraCount, boolean postExtraCount, int notice) {
        super(context);

        //初始化布局
        binding = DialogThreadmoreBinding.inflate(LayoutInflater.from(context));
        this.setContentView(binding.getRoot());
        // the layout's threadmore rows belong to the ordinary thread's sheet
        for (int id : new int[]{R.id.threadmore_notice, R.id.threadmore_floorjump, R.id.threadmore_setsize, R.id.threadmore_openbrowser}) binding.getRoot().findViewById(id).setVisibility(View.GONE);

        //设置背景透明
        View view = getDelegate().findViewById(R.id.design_bottom_sheet);
        // The container is found through the dialog delegate after setContentView has run.
        // expandSheet looks up the same view again to get its behavior.
        view.setBackground(new ColorDrawable(Color.TRANSPARENT));

        this.randomKey = randomKey;

        //消息通知
        new QBadgeView(context).bindTarget(binding.actionNotice)
                .setBadgeTextColor(AppUtils.getColor(context, R.color.BadgeNoticeText))
                .setBadgeTextSize(8, true).setBadgePadding(4, true)
                .setBadgeBackgroundColor(AppUtils.getColor(context, R.color.BadgeNoticeBg))
                .setShowShadow(false).setBadgeGravity(Gravity.END | Gravity.TOP)
                .setGravityOffset(8f, 2, true).setBadgeNumber(badgeCount);

        if (postExtraCount && extraCount > 0) {
            binding.actionDelpost.setVisibility(View.VISIBLE);
            binding.actionEdit.setVisibility(View.VISIBLE);
            binding.actionReport.setVisibility(View.GONE);
            // postId keeps its default of 0 when the branch is skipped, so edit and delete would
            // post 0; their rows stay hidden in that case unless the layout shows them.
            postId = extraCount;
        }
        // There is no else branch, so a notice of 0 or below leaves the row at the layout's own
        // visibility.
        if(notice > 0) {
            binding.actionFavNotice.setVisibility(View.VISIBLE);
        }

        // Runs after all visibility changes, so the sheet expands with its final set of rows.
        expandSheet();

        bindListeners();
    }

    private void openBrowser() {
        this.dismiss();
        EventBus.getInstance().post(new DeltaEvent(this.randomKey));
    }
    private void openNotice() {
        this.dismiss();
        EventBus.getInstance().post(new VelocityEvent(this.randomKey));
    }
    private void report() {
        this.dismiss();
        // Sends id 0 with true, unlike the per-post report in ThreadExtraDialog, which sends the
        // post id with false.
        EventBus.getInstance().post(new ItemVisibilityEvent(this.randomKey, 0, true));
    }
    private void setFontSize() {
        this.dismiss();
        EventBus.getInstance().post(new PercentEvent(this.randomKey));
    }
    private void deletePost() {
        this.dismiss();
        // The 1 here and the 2 in editPost separate these thread-level events from post-level ones
        // that reuse the same event types.
        EventBus.getInstance().post(new SpanEvent(this.randomKey, postId, 1));
    }
    private void editPost() {
        this.dismiss();
        EventBus.getInstance().post(new RangeEvent(this.randomKey, postId, 2));
    }
    private void notifyFavoriters() {
        this.dismiss();
        EventBus.getInstance().post(new DurationEvent(this.randomKey));
    }
    /**
     * Every share row comes through here with a fixed type string and an amount of 0. The event
     * carries nothing else that tells share targets apart.
     */
    private void share(String type) {
        this.dismiss();
        EventBus.getInstance().post(new TypedAmountEvent(this.randomKey, type, 0));
    }

    /**
     * Binds every row, including those hidden in the constructor, and hands each returned
     * subscription to addDisposable.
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
        addDisposable(AppUtils.bindClick(binding.actionNotice, this::onNoticeClick));
        addDisposable(AppUtils.bindClick(binding.actionSetsize, this::onFontSizeClick));
        addDisposable(AppUtils.bindClick(binding.actionBrowser, this::onBrowserClick));
        addDisposable(AppUtils.bindClick(binding.actionReport, this::onReportClick));
        addDisposable(AppUtils.bindClick(binding.actionEdit, this::onEditClick));
        addDisposable(AppUtils.bindClick(binding.actionDelpost, this::onDeleteClick));
        addDisposable(AppUtils.bindClick(binding.actionFavNotice, this::onFavNoticeClick));
    }

    private void onDismissClick(View view) {
        this.dismiss();
    }
    /**
     * Each share handler maps its button to one literal type, so changing a string changes what
     * subscribers receive for that button.
     */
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
    private void onNoticeClick(View view) {
        this.openNotice();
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
    private void onEditClick(View view) {
        this.editPost();
    }
    private void onDeleteClick(View view) {
        this.deletePost();
    }
    private void onFavNoticeClick(View view) {
        this.notifyFavoriters();
    }

    /**
     * 设置展开状态
     */
    private void expandSheet() {
        // Takes the Material BottomSheetBehavior of the dialog's design_bottom_sheet container and
        // sets it to expanded, so the sheet opens fully instead of stopping at its collapsed peek
        // height.
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(getDelegate().findViewById(R.id.design_bottom_sheet));
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
