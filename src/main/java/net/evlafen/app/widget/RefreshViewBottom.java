/*
 * Puts one centred TextView into a SmartRefreshLayout footer and swaps its text as the layout
 * reports load states. The resting and release texts can be replaced through chained setters that
 * return the footer itself; the loading text is fixed. The spinner style is set to Translate at
 * construction and can be changed by index.
 */
package net.evlafen.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * Pull-up footer of a SmartRefreshLayout: one line of text for each state (pull, release,
 * loading); the thread pages set it to "go to page n".
 */
public class RefreshViewBottom extends SimpleComponent implements RefreshFooter {

    private final TextView titleText;
    private String normalText = "上拉可以刷新";
    /**
     * Kept until the next ReleaseToLoad state; setting it does not change the text on screen.
     */
    private String releaseText = "松开刷新本页";

    public RefreshViewBottom(Context context) {
        this(context, null);
    }

    public RefreshViewBottom(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleText.setGravity(Gravity.CENTER);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        titleText.setPadding(0, padding, 0, padding);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(titleText, params);
        titleText.setText(normalText);
        mSpinnerStyle = SpinnerStyle.Translate;
    }

    public RefreshViewBottom setNormalText(String text) {
        normalText = text;
        // Shown at once, as this is the text of the resting state.
        titleText.setText(text);
        return this;
    }

    /**
     * Same as setNormalText; setLabelColor and setMode below are likewise plain aliases.
     */
    public RefreshViewBottom setPullText(String text) {
        return setNormalText(text);
    }

    public RefreshViewBottom setReleaseText(String text) {
        releaseText = text;
        return this;
    }

    public RefreshViewBottom setTextColor(int color) {
        titleText.setTextColor(color);
        return this;
    }

    public RefreshViewBottom setLabelColor(int color) {
        return setTextColor(color);
    }

    /** 0 moves the footer with the content, the other values as SpinnerStyle's own order. */
    public RefreshViewBottom setStyle(int style) {
        // Indexes SpinnerStyle.values directly, so a value outside its range throws
        // ArrayIndexOutOfBoundsException.
        mSpinnerStyle = SpinnerStyle.values[style];
        return this;
    }

    public RefreshViewBottom setMode(int mode) {
        return setStyle(mode);
    }

    public RefreshViewBottom setBackgroundStyle(int style) {
        return setStyle(style);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // None and pulling both show the resting text, so the footer reads it again once loading
        // ends.
        if (newState == RefreshState.PullUpToLoad || newState == RefreshState.None) {
            titleText.setText(normalText);
        } else if (newState == RefreshState.ReleaseToLoad) {
            titleText.setText(releaseText);
        } else if (newState == RefreshState.Loading || newState == RefreshState.LoadReleased) {
            titleText.setText("正在加载…");
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Ignores the flag and returns false; the text keeps following state changes only.
        return false;
    }
}
