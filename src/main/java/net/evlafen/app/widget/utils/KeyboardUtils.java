/*
 * Each keyboard call looks up the system InputMethodManager from the view's context and does
 * nothing if it is missing. Pasting reads the clipboard's first item as text and puts it into an
 * EditText.
 */
package net.evlafen.app.widget.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard for a view.
 */
public class KeyboardUtils {

    private static InputMethodManager manager(View view) {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void showSoftInput(View view) {
        // The view is made focusable and given focus first, because showSoftInput acts only on the
        // view that has focus; SHOW_IMPLICIT is a request that the system may turn down.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager manager = manager(view);
        if (manager != null) manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftInput(View view) {
        InputMethodManager manager = manager(view);
        // Hiding goes through the view's window token, so the view must be attached to a window
        // for this call to take effect.
        if (manager != null) manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Puts the clipboard's text into the field.
     */
    public static void pasteFromClipboard(EditText editText) {
        ClipboardManager clipboard = (ClipboardManager) editText.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null || !clipboard.hasPrimaryClip()) return;
        ClipData clip = clipboard.getPrimaryClip();
        if (clip != null && clip.getItemCount() > 0) {
            // Only the first clip item is used, and coerceToText also turns a Uri or intent item
            // into text. The field's text is replaced rather than added to, and the cursor is
            // moved to the end.
            CharSequence text = clip.getItemAt(0).coerceToText(editText.getContext());
            editText.setText(text);
            editText.setSelection(editText.getText().length());
        }
    }
}
