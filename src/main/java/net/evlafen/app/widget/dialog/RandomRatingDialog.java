/*
 * The occasional full-width prompt asking the user to rate the app, with three choices. Close only
 * dismisses it. Market stores -1 as the rating time and opens the app's store page, showing a
 * toast if no store can be opened. Feedback also stores -1, then opens the forum with
 * FEEDBACK_FID. Both of those dismiss the prompt afterwards.
 */
package net.evlafen.app.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.hjq.toast.ToastUtils;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseDialog;
import net.evlafen.app.databinding.DialogRatingappBinding;
import net.evlafen.app.ui.forumdisplay.ForumdisplayActivity;
import net.evlafen.app.widget.utils.AppUtils;

/**
 * The occasional "rate the app" prompt of the news feed. Rating in a store or going to the
 * feedback forum stores -1 as the rating time, which stops the prompt for good; closing it only
 * leaves the time the feed stored when it showed the prompt.
 */
public class RandomRatingDialog extends BaseDialog {
    /**
     * The 投诉反馈 forum.
     */
    private static final int FEEDBACK_FID = 109;
    private DialogRatingappBinding binding;

    public RandomRatingDialog(Context context) {
        super(context, R.style.CustomBaseDialog);
        binding = DialogRatingappBinding.inflate(LayoutInflater.from(context));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(binding.getRoot());
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);

        binding.mainText.setText("喜欢学院的话，给我们一个好评吧！有不满意的地方，也欢迎到投诉反馈版块告诉我们。");
        addDisposable(AppUtils.bindClick(binding.closeButton, this::onCloseClick));
        addDisposable(AppUtils.bindClick(binding.toMarketButton, this::onMarketClick));
        addDisposable(AppUtils.bindClick(binding.toBbButton, this::onFeedbackClick));
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onMarketClick(View view) {
        // -1 is stored before the store is launched, so it is kept even when the launch fails.
        AppUtils.setRatingTime(getContext(), -1L);
        // Opening a market: link fails when no app on the device handles it; the exception is
        // caught and only a toast is shown.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getContext().getPackageName()));
            // NEW_TASK lets the start succeed even when the dialog's context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show("打开应用商店失败");
        }
        // The prompt is dismissed whether the store opened or not.
        dismiss();
    }

    private void onFeedbackClick(View view) {
        AppUtils.setRatingTime(getContext(), -1L);
        // The forum screen receives the fid and the display name as extras under "forum_fid" and
        // "forum_name".
        Intent intent = new Intent(getContext(), ForumdisplayActivity.class);
        intent.putExtra("forum_fid", FEEDBACK_FID);
        intent.putExtra("forum_name", "投诉反馈");
        getContext().startActivity(intent);
        dismiss();
    }
}
