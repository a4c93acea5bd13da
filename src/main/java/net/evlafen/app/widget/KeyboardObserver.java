package net.evlafen.app.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Tells when the soft keyboard shows or hides, from the height that the activity's window has
 * left for its content.
 */
public class KeyboardObserver {

    public interface Callback {
        void onShown();

        void onHidden();
    }

    private final View rootView;
    private Callback callback;
    private boolean shown;

    private KeyboardObserver(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this::onLayout);
    }

    public static KeyboardObserver observe(Activity activity) {
        return new KeyboardObserver(activity);
    }

    public KeyboardObserver setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    private void onLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int height = rootView.getHeight();
        boolean nowShown = height - visible.bottom > height / 4;
        if (nowShown != shown && callback != null) {
            shown = nowShown;
            if (shown) {
                callback.onShown();
            } else {
                callback.onHidden();
            }
        }
    }
}
