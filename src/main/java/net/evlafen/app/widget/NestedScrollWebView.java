/*
 * WebView that acts as a nested-scrolling child, handing every NestedScrollingChild method to
 * NestedScrollingChildHelper. onTouchEvent starts a vertical nested scroll on down. On each move
 * it offers the drag to the parent before the WebView scrolls, then reports what the WebView
 * scrolled and what was left. Up or cancel stops the nested scroll. The WebView gets a copy of
 * each event, shifted by how far the parent moved this view in the window.
 */
package net.evlafen.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

/**
 * WebView that takes part in nested scrolling, so a collapsing header above it scrolls along with
 * the page: each vertical drag is offered to the parent first, and what the parent leaves scrolls
 * the page.
 */
public class NestedScrollWebView extends WebView implements NestedScrollingChild {

    private final NestedScrollingChildHelper childHelper = new NestedScrollingChildHelper(this);
    /**
     * Output arrays the helper fills on each dispatch, reused to avoid allocating per move; index
     * 1 holds the vertical value.
     */
    private final int[] consumed = new int[2];
    private final int[] offsetInWindow = new int[2];
    /**
     * Y of the last touch in this view's coordinates, corrected by the window offset of the last
     * move.
     */
    private int lastY;

    public NestedScrollWebView(Context context) {
        this(context, null);
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The copy lets the offset be applied without changing the caller's event. Each path
        // recycles it exactly once.
        MotionEvent offsetEvent = MotionEvent.obtain(event);
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                break;
            case MotionEvent.ACTION_MOVE:
                // dy is positive when the finger moves up. For example, lastY 500 and y 480 give
                // dy 20, asking to scroll the content down by 20. If the parent takes 12 of that,
                // 8 is left for the WebView.
                int dy = lastY - y;
                if (dispatchNestedPreScroll(0, dy, consumed, offsetInWindow)) {
                    dy -= consumed[1];
                    offsetEvent.offsetLocation(0, offsetInWindow[1]);
                }
                // Taking away the window offset measures the next dy from where the finger was,
                // not from a view that has just moved under it.
                lastY = y - offsetInWindow[1];
                int oldScrollY = getScrollY();
                boolean handled = super.onTouchEvent(offsetEvent);
                int scrolled = getScrollY() - oldScrollY;
                // The WebView's own change in scrollY counts as consumed. If 20 was asked and the
                // page could scroll only 5 at its bottom, 15 is offered to the parent as
                // unconsumed.
                dispatchNestedScroll(0, scrolled, 0, dy - scrolled, offsetInWindow);
                offsetEvent.recycle();
                return handled;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopNestedScroll();
                break;
            default:
                break;
        }
        boolean handled = super.onTouchEvent(offsetEvent);
        offsetEvent.recycle();
        return handled;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
