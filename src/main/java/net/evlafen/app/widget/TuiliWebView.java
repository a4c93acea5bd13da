/*
 * Forwards every scroll change of the WebView to two optional listeners, one given the change in x
 * and y, the other the new vertical offset. Each setter keeps one listener, replacing the last.
 */
package net.evlafen.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that tells its listeners how far it scrolled (the change since the last scroll) and
 * where it now stands.
 */
public class TuiliWebView extends WebView {

    public interface OnScrollChangedCallback {
        void onScrollChanged(int dx, int dy);
    }

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    private OnScrollChangedCallback onScrollChangedCallback;
    private OnScrollListener onScrollListener;

    public TuiliWebView(Context context) {
        super(context);
    }

    public TuiliWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        this.onScrollChangedCallback = callback;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The super call runs first so WebView's own scroll handling happens before the listeners.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedCallback != null) {
            // Deltas are new minus old: scrolling from 100 to 160 gives dy 60, and scrolling back
            // up gives a negative dy.
            onScrollChangedCallback.onScrollChanged(l - oldl, t - oldt);
        }
        if (onScrollListener != null) {
            // The absolute top offset, not a change.
            onScrollListener.onScroll(t);
        }
    }
}
