/*
 * Lays out a back button and a one-line search field in a horizontal row. The field's editor
 * action listener fires for the keyboard's search action or an Enter key press, and passes the
 * field's text to the one registered listener; the back button's clicks go to whatever listener
 * the owner sets.
 */
package net.evlafen.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import net.evlafen.app.R;

/**
 * Search bar of the user and thread search screens: a back button and a one-line field whose
 * search action hands the typed text to the listener.
 */
public class SimpleSearchView extends LinearLayout {

    public interface OnSearchActionListener {
        void onSearchAction(String text);
    }

    private final ImageButton backButton;
    private final EditText editText;
    private OnSearchActionListener searchActionListener;

    public SimpleSearchView(Context context) {
        this(context, null);
    }

    public SimpleSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        backButton = new ImageButton(context);
        backButton.setImageResource(R.drawable.abc_ic_ab_back_material);
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setOnEditorActionListener((view, actionId, event) -> {
            // Only the key-down of Enter counts, so one hardware key press sends a single search
            // rather than one for down and one for up.
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN;
            if (actionId != EditorInfo.IME_ACTION_SEARCH && !enter) {
                // Other editor actions are left unconsumed for the default handling.
                return false;
            }
            if (searchActionListener != null) {
                // The text goes as typed, empty string included; nothing is trimmed.
                searchActionListener.onSearchAction(editText.getText().toString());
            }
            // Consumed even with no listener set, so the search key then does nothing further.
            return true;
        });
        // Zero width with weight 1 lets the field take all the room the back button leaves.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public EditText getEditTextView() {
        return editText;
    }

    public void setHintText(String hint) {
        editText.setHint(hint);
    }

    public void setOnSearchActionListener(OnSearchActionListener listener) {
        searchActionListener = listener;
    }

    public void setOnSearchBackIconClickListener(View.OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }
}
