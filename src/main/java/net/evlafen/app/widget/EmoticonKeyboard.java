package net.evlafen.app.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Switches an editor between the soft keyboard and an emoticon panel: the emoticon button opens
 * the panel in the keyboard's place, or closes it and brings the keyboard back; a touch on the
 * editor closes the panel.
 */
public class EmoticonKeyboard {

    private final InputMethodManager inputManager;
    private View emotionView;
    private View contentView;
    private EditText editText;
    private View emotionButton;

    private EmoticonKeyboard(Activity activity) {
        this.inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static EmoticonKeyboard with(Activity activity) {
        return new EmoticonKeyboard(activity);
    }

    public EmoticonKeyboard bindEmotionView(View emotionView) {
        this.emotionView = emotionView;
        return this;
    }

    public EmoticonKeyboard bindContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    public EmoticonKeyboard bindEditText(EditText editText) {
        this.editText = editText;
        editText.setOnTouchListener((v, event) -> {
            if (isEmotionShown()) {
                hideEmotionLayout();
                setKeyboardEnabled(true);
            }
            return false;
        });
        return this;
    }

    public EmoticonKeyboard bindEmotionButton(View emotionButton) {
        this.emotionButton = emotionButton;
        emotionButton.setOnClickListener(v -> {
            if (isEmotionShown()) {
                hideEmotionLayout();
                setKeyboardEnabled(true);
            } else {
                setKeyboardEnabled(false);
                showEmotionLayout();
            }
        });
        return this;
    }

    public EmoticonKeyboard build() {
        hideEmotionLayout();
        return this;
    }

    public boolean isEmotionShown() {
        return emotionView.getVisibility() == View.VISIBLE;
    }

    private void showEmotionLayout() {
        emotionView.setVisibility(View.VISIBLE);
        emotionButton.setSelected(true);
    }

    public void hideEmotionLayout() {
        emotionView.setVisibility(View.GONE);
        if (emotionButton != null) {
            emotionButton.setSelected(false);
        }
    }

    /** Closes the emoticon panel and gives the editor back its whole room. */
    public void reset() {
        hideEmotionLayout();
        if (contentView != null) {
            contentView.requestLayout();
        }
    }

    /** Shows (true) or hides (false) the soft keyboard for the editor. */
    public void setKeyboardEnabled(boolean enabled) {
        if (enabled) {
            editText.requestFocus();
            inputManager.showSoftInput(editText, 0);
        } else {
            inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
