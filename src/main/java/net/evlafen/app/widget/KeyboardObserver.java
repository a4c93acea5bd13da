package net.evlafen.app.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes over an activity, from the height of the part of
 * its window that stays visible (the keyboard covers more than a quarter of it).
 */
public class KeyboardObserver {

    public interface Callback {
        void onShown();

        void onHidden();
    }

    private final View root;
    private Callback callback;
    private boolean shown;

    private KeyboardObserver(Activity activity) {
        root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                check();
            }
        });
    }

    public static KeyboardObserver observe(Activity activity) {
        return new KeyboardObserver(activity);
    }

    public KeyboardObserver setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    private void check() {
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int height = root.getHeight();
        boolean nowShown = height > 0 && height - visible.bottom > height / 4;
        if (nowShown == shown || callback == null) return;
        shown = nowShown;
        if (shown) {
            callback.onShown();
        } else {
            callback.onHidden();
        }
    }
}
