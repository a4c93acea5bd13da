package net.evlafen.app.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import net.evlafen.app.widget.utils.AppUtils;

/**
 * Site alert pushed with an offset (the alert's sequence number). Closing it records that offset
 * as dismissed, so MainActivity shows each alert once.
 */
public class BoardAlertDialog extends AlertDialog {
    private Activity activity;
    private int offset;

    public BoardAlertDialog(Context context, Activity activity, int offset) {
        super(context);
        this.activity = activity;
        this.offset = offset;
        setTitle("学院公告");
        setMessage("学院发布了新的公告，请在首页公告栏查看。");
        setCancelable(false);
        setButton(DialogInterface.BUTTON_POSITIVE, "知道了", this::onConfirm);
    }

    private void onConfirm(DialogInterface dialog, int which) {
        AppUtils.setDismissedOffset(activity, offset);
        dismiss();
    }
}
