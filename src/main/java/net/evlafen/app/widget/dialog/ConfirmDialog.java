/*
 * Builds a full-width confirm dialog whose text and button labels come from the caller. Clicks go
 * through AppUtils.bindClick, and each resulting disposable is handed to addDisposable. Cancel and
 * close both dismiss the dialog, but only cancel also calls the cancel listener. Confirm calls
 * only the confirm listener and leaves the dialog open.
 */
package net.evlafen.app.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseDialog;
import net.evlafen.app.databinding.DialogTowatchadBinding;
import net.evlafen.app.widget.utils.AppUtils;

/**
 * Asks whether to watch an ad: the message, a confirm button and a cancel button with the given
 * texts. Cancel and close dismiss it; confirm, and cancel too, run the listeners the opener sets.
 */
public class ConfirmDialog extends BaseDialog {
    private DialogTowatchadBinding binding;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;

    public ConfirmDialog(Context context, String message, String confirmText, String cancelText) {
        super(context, R.style.CustomBaseDialog);
        binding = DialogTowatchadBinding.inflate(LayoutInflater.from(context));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(binding.getRoot());
        // The window's attributes are copied first so that only width and height change; width
        // becomes MATCH_PARENT for a full-width dialog.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);

        binding.mainText.setText(message);
        binding.watchAdButton.setText(confirmText);
        binding.noWatchAdButton.setText(cancelText);
        // Cancel dismisses before calling its listener, so the listener runs with the dialog
        // already closed.
        addDisposable(AppUtils.bindClick(binding.noWatchAdButton, view -> {
            dismiss();
            if (cancelListener != null) cancelListener.onClick(view);
        }));
        addDisposable(AppUtils.bindClick(binding.closeButton, view -> dismiss()));
        // Confirm does not dismiss; a confirm listener that should close the dialog must call
        // dismiss itself.
        addDisposable(AppUtils.bindClick(binding.watchAdButton, view -> {
            if (confirmListener != null) confirmListener.onClick(view);
        }));
    }

    /**
     * The click handlers read the listener fields at click time, so the listeners can be set after
     * construction; left null, a click calls nothing.
     */
    public void setOnConfirmClickListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        this.cancelListener = listener;
    }
}
