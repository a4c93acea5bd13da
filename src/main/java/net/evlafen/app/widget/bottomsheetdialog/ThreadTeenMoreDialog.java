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
 * A reduced form of ThreadMoreDialog on the same layout: there is no notice badge, follow, edit,
 * delete, bump, hide or mark, and only the share, size, browser and report rows are wired.
 */
public class ThreadTeenMoreDialog extends BaseBottomSheetDialog {
    private DialogThreadmoreBinding binding;
    private double amount;

    public ThreadTeenMoreDialog(@NonNull Context context, double amount) {
        super(context);

        //初始化布局
        binding = DialogThreadmoreBinding.inflate(LayoutInflater.from(context));
        this.setContentView(binding.getRoot());

        //设置背景透明
        View view = getDelegate().findViewById(R.id.design_bottom_sheet);
        // Clears the default sheet fill so the layout's own background shows; the container exists
        // only after setContentView above.
        view.setBackground(new ColorDrawable(Color.TRANSPARENT));

        this.amount = amount;
        // The notice row is hidden instead of wired, since this dialog posts no follow event for
        // it.
        binding.actionNotice.setVisibility(View.GONE);
        for (int id : new int[]{R.id.threadmore_notice, R.id.threadmore_floorjump, R.id.threadmore_setsize, R.id.threadmore_openbrowser}) binding.getRoot().findViewById(id).setVisibility(View.GONE); // the ordinary thread's rows
        expandSheet();

        bindListeners();
    }

    private void refresh() {
        this.dismiss();
        EventBus.getInstance().post(new DeltaEvent(this.amount));
    }
    private void favorite() {
        this.dismiss();
        // Passes id 0 with true, the same arguments as the thread-level favorite in
        // ThreadMoreDialog, so one subscriber path serves both.
        EventBus.getInstance().post(new ItemVisibilityEvent(this.amount, 0, true));
    }
    private void top() {
        this.dismiss();
        EventBus.getInstance().post(new PercentEvent(this.amount));
    }
    private void share(String type) {
        this.dismiss();
        // Uses the same literal share keys as ThreadMoreDialog; both classes must change together
        // or subscribers will miss one of them.
        EventBus.getInstance().post(new TypedAmountEvent(this.amount, type, 0));
    }

    /**
     * Edit, delete and fav-notice views come from the shared layout but get no listener here, so
     * they must stay hidden in that layout or they will do nothing when tapped.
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
        addDisposable(AppUtils.bindClick(binding.actionSetsize, this::onTopClick));
        addDisposable(AppUtils.bindClick(binding.actionBrowser, this::onRefreshClick));
        // The report row posts a favorite event, as in ThreadMoreDialog.
        addDisposable(AppUtils.bindClick(binding.actionReport, this::onFavoriteClick));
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
    private void onTopClick(View view) {
        this.top();
    }
    private void onRefreshClick(View view) {
        this.refresh();
    }
    private void onFavoriteClick(View view) {
        this.favorite();
    }

    /**
     * 设置展开状态
     */
    private void expandSheet() {
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(getDelegate().findViewById(R.id.design_bottom_sheet));
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
