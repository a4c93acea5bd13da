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
import net.evlafen.app.databinding.DialogShareViewBinding;
import net.evlafen.app.event.TypedAmountEvent;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.utils.AppUtils;

/**
 * The share targets of a list row or a page. A tap posts TypedAmountEvent with the opener's id,
 * the share key (the same keys as ThreadMoreDialog) and the row's position; the opener does the
 * sharing. An engram is not shared to the engram page again, so its sheet has no engram row.
 */
public class ShareAllSheetDialog extends BaseBottomSheetDialog {
    private DialogShareViewBinding binding;
    private double randomKey;
    private int position;

    public ShareAllSheetDialog(@NonNull Context context, double randomKey, int position, boolean isEngram) {
        super(context);
        binding = DialogShareViewBinding.inflate(LayoutInflater.from(context));
        this.setContentView(binding.getRoot());
        View view = getDelegate().findViewById(R.id.design_bottom_sheet);
        view.setBackground(new ColorDrawable(Color.TRANSPARENT));
        this.randomKey = randomKey;
        this.position = position;
        if (isEngram) {
            binding.shareEngram.setVisibility(View.GONE);
        }
        BottomSheetBehavior.from(view).setState(BottomSheetBehavior.STATE_EXPANDED);

        addDisposable(AppUtils.bindClick(binding.actionClose, v -> dismiss()));
        addDisposable(AppUtils.bindClick(binding.shareEngram, v -> share("engram")));
        addDisposable(AppUtils.bindClick(binding.shareWeibo, v -> share("weibo")));
        addDisposable(AppUtils.bindClick(binding.shareWechat, v -> share("wechat")));
        addDisposable(AppUtils.bindClick(binding.shareWechatmoment, v -> share("wechatmoment")));
        addDisposable(AppUtils.bindClick(binding.shareQq, v -> share("qq")));
        addDisposable(AppUtils.bindClick(binding.shareQzone, v -> share("qzone")));
        addDisposable(AppUtils.bindClick(binding.sharePm, v -> share("pm")));
        addDisposable(AppUtils.bindClick(binding.shareCopylink, v -> share("copy")));
        addDisposable(AppUtils.bindClick(binding.shareMore, v -> share("more")));
    }

    private void share(String type) {
        this.dismiss();
        EventBus.getInstance().post(new TypedAmountEvent(this.randomKey, type, this.position));
    }
}
