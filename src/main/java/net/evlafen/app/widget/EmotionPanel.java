/*
 * Switches the room under the editors between the soft keyboard and one of two panels. The setters
 * store the views and hook the listeners. build() then closes both panels, so both layouts, both
 * buttons and the content layout must be set before it, or resetPanels fails on null. Clicks go
 * through toggle, which keeps at most one panel open with the buttons' selected state matching it.
 * Touches on either editor go through onEditorTouched.
 */
package net.evlafen.app.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * The two panels under the engram editor, emoticons and photos: each button opens its panel in
 * the soft keyboard's place (closing the other), or closes it and brings the keyboard back. A
 * touch on either editor closes both panels.
 */
public class EmotionPanel {

    private final InputMethodManager inputManager;
    private View emotionLayout;
    private View photoLayout;
    private View contentLayout;
    private EditText editText;
    private View emotionButton;
    private View photoButton;

    private EmotionPanel(Activity activity) {
        inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static EmotionPanel with(Activity activity) {
        return new EmotionPanel(activity);
    }

    public EmotionPanel setEmotionLayout(View emotionLayout) {
        this.emotionLayout = emotionLayout;
        return this;
    }

    public EmotionPanel setPhotoLayout(View photoLayout) {
        this.photoLayout = photoLayout;
        return this;
    }

    public EmotionPanel bindContentLayout(View contentLayout) {
        this.contentLayout = contentLayout;
        return this;
    }

    public EmotionPanel bindEditText(EditText editText) {
        this.editText = editText;
        // onEditorTouched returns false, so the editor still handles the touch and takes focus
        // after the panels close.
        editText.setOnTouchListener(this::onEditorTouched);
        return this;
    }

    /**
     * Only the touch listener is hooked here; the keyboard calls in toggle always use the field
     * set by bindEditText.
     */
    public EmotionPanel bindSubjectEditText(EditText subjectEditText) {
        subjectEditText.setOnTouchListener(this::onEditorTouched);
        return this;
    }

    public EmotionPanel bindEmotionButton(View emotionButton) {
        this.emotionButton = emotionButton;
        emotionButton.setOnClickListener(v -> toggle(emotionLayout, photoLayout));
        return this;
    }

    public EmotionPanel bindPhotoButton(View photoButton) {
        this.photoButton = photoButton;
        photoButton.setOnClickListener(v -> toggle(photoLayout, emotionLayout));
        return this;
    }

    public EmotionPanel build() {
        resetPanels();
        return this;
    }

    /** Closes both panels. */
    public void resetPanels() {
        emotionLayout.setVisibility(View.GONE);
        photoLayout.setVisibility(View.GONE);
        emotionButton.setSelected(false);
        photoButton.setSelected(false);
        // Asks the content layout to lay out again, so it can take back the room the closed panel
        // held.
        contentLayout.requestLayout();
    }

    private boolean onEditorTouched(View v, android.view.MotionEvent event) {
        if (emotionLayout.getVisibility() == View.VISIBLE || photoLayout.getVisibility() == View.VISIBLE) {
            resetPanels();
        }
        return false;
    }

    private void toggle(View panel, View other) {
        if (panel.getVisibility() == View.VISIBLE) {
            resetPanels();
            editText.requestFocus();
            inputManager.showSoftInput(editText, 0);
        } else {
            // The keyboard is hidden before the panel shows, and the other panel is closed. For
            // example, a tap on the photo button while emoticons show leaves only the photo panel
            // visible and only photoButton selected.
            inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            other.setVisibility(View.GONE);
            panel.setVisibility(View.VISIBLE);
            emotionButton.setSelected(panel == emotionLayout);
            photoButton.setSelected(panel == photoLayout);
        }
    }
}
