/*
 * Base activity on top of SwipeBackActivity that prepares every screen in three ways. Before
 * super.onCreate it either locks portrait or clears the fixed orientation for a translucent or
 * floating window on API 26. It gathers Rx subscriptions into one lazily made set that is
 * unsubscribed in onDestroy. On each touch down outside the focused EditText it hides the soft
 * keyboard and clears that field's focus.
 */
package net.evlafen.app.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import rx.subscriptions.CompositeSubscription;
import rx.Subscription;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import me.yokeyword.swipebackfragment.SwipeBackActivity;

/**
 * activity 基类 统一预处理
 */
public class BaseSwipeActivity extends SwipeBackActivity {
    //订阅集合，在 onDestroy 时统一取消
    private CompositeSubscription subscriptions;
    // touch keyboard
    EditText focusedEditText = null;

    /**
     * The orientation is settled before super.onCreate because the platform checks it during
     * Activity.onCreate on this release.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android 8.0：透明或浮动窗口时清除固定方向，否则固定为竖屏
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isActivityTranslucent()) {
            clearFixedOrientation();
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
    }

    private boolean isActivityTranslucent() {
        boolean isTranslucent = false;
        TypedArray ta = null;
        try {
            // Reads the window style attributes through the hidden styleable array and the hidden
            // ActivityInfo.isTranslucentOrFloating. Any reflection failure is printed and yields
            // false, so the activity is then locked to portrait.
            Class<?> styleableRes = Class.forName("com.android.internal.R$styleable");
            Field windowField = styleableRes.getField("Window");
            int[] windowRes = (int[]) windowField.get(null);
            ta = obtainStyledAttributes(windowRes);
            Class<?> activityInfo = ActivityInfo.class;
            Method isTranslucentOrFloatingMethod = activityInfo.getMethod("isTranslucentOrFloating", TypedArray.class);
            isTranslucentOrFloatingMethod.setAccessible(true);
            isTranslucent = (boolean) isTranslucentOrFloatingMethod.invoke(null, ta);
            isTranslucentOrFloatingMethod.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Recycled in finally so the TypedArray is returned whether or not the reflective call
            // succeeded.
            if (ta != null) {
                ta.recycle();
            }
        }

        return isTranslucent;
    }

    private boolean clearFixedOrientation() {
        try {
            // Rewrites the private ActivityInfo the activity holds, setting its orientation to
            // unspecified. Returns false if the field cannot be reached, leaving the orientation
            // as it was.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo info = (ActivityInfo) field.get(this);
            info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The set is created only on first use, so null means nothing was ever added.
        if(subscriptions!=null){
            subscriptions.unsubscribe();
        }

    }

    public CompositeSubscription getSubscriptions() {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        return subscriptions;
    }

    /**
     * RxJava unsubscribes at once anything added to a set that onDestroy has already unsubscribed.
     */
    public void addSubscription(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }


    // touch keyboard
    public boolean isTouchOutsideEditText(View view, MotionEvent event) {
        // Only an EditText can count as outside; a null or other view gives false. Edges count as
        // outside. Example: a field at window (40, 200) sized 300x60 spans x 41–339 and y 201–259,
        // so a touch at (100, 300) returns true.
        boolean outside = false;
        if (view != null && (view instanceof EditText)) {
            focusedEditText = (EditText) view;
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top + view.getHeight(), right = left
                    + view.getWidth();
            if (!(event.getX() > left && event.getX() < right && event.getY() > top
                    && event.getY() < bottom)) {
                outside = true;
            }
        }
        return outside;
    }

    // touch keyboard
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // Uses the focused view's window token; clearing focus afterwards removes the
                    // cursor from the field.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    if (focusedEditText != null)
                        focusedEditText.clearFocus();
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        // For other actions this follows Activity's own steps: the window first, then
        // onTouchEvent. The superclass override is not called.
        return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
    }

 
}
