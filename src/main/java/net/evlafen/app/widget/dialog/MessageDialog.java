package net.evlafen.app.widget.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * A message from the server that the user must read and close.
 */
public class MessageDialog {
    private AlertDialog dialog;

    public MessageDialog(Context context, String message) {
        dialog = new AlertDialog.Builder(context).setMessage(message).setPositiveButton("知道了", null).create();
    }

    public void show() {
        dialog.show();
    }
}
