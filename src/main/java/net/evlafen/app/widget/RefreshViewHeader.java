/*
 * Puts a centred column of two TextViews into a SmartRefreshLayout header: a state line swapped as
 * the layout reports refresh states, and a last-refresh time line under it. The time line stays
 * hidden until a refresh finishes with success, and after that its visibility follows both whether
 * a time exists and the flag passed to setTimeVisible, which is kept in the view's tag. Texts,
 * spinner style and the finishing delay are set through chained setters that return the header
 * itself.
 */
package net.evlafen.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Pull-down header of a SmartRefreshLayout: a line of text for each state (pull, release,
 * refreshing, finished; a page's callers set them to "go to page n") and the time of the last
 * refresh under it.
 */
public class RefreshViewHeader extends SimpleComponent implements RefreshHeader {

    private final TextView titleText;
    private final TextView timeText;
    private String normalText = "下拉可以刷新";
    private String releaseText = "释放进行刷新";
    private String refreshingText = "正在刷新…";
    private String finishText = "刷新完成";
    /**
     * Milliseconds returned from onFinish, the time the layout keeps showing the finished text
     * before it closes.
     */
    private int finishDuration = 500;
    /**
     * Null until the first successful refresh; setTimeVisible checks it.
     */
    private Date lastTime;

    public RefreshViewHeader(Context context) {
        this(context, null);
    }

    public RefreshViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        LinearLayout center = new LinearLayout(context);
        center.setOrientation(LinearLayout.VERTICAL);
        center.setGravity(Gravity.CENTER);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        center.setPadding(0, padding, 0, padding);
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        timeText = new TextView(context);
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        // Hidden from the start, as there is no time to show yet.
        timeText.setVisibility(GONE);
        center.addView(titleText);
        center.addView(timeText);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(center, params);
        titleText.setText(normalText);
        mSpinnerStyle = SpinnerStyle.Translate;
    }

    public RefreshViewHeader setNormalText(String text) {
        normalText = text;
        titleText.setText(text);
        return this;
    }

    public RefreshViewHeader setPullText(String text) {
        return setNormalText(text);
    }

    public RefreshViewHeader setReleaseText(String text) {
        releaseText = text;
        return this;
    }

    public RefreshViewHeader setRefreshingText(String text) {
        refreshingText = text;
        return this;
    }

    public RefreshViewHeader setFinishText(String text) {
        finishText = text;
        return this;
    }

    public RefreshViewHeader setTimeVisible(boolean visible) {
        // Shows the line only if asked and a time exists; asking before the first success leaves
        // it hidden until onFinish.
        timeText.setVisibility(visible && lastTime != null ? VISIBLE : GONE);
        // Records the wish for onFinish, as Boolean.TRUE or Boolean.FALSE.
        timeText.setTag(visible);
        return this;
    }

    public RefreshViewHeader setLastTimeVisible(boolean visible) {
        return setTimeVisible(visible);
    }

    public RefreshViewHeader setShowTime(boolean visible) {
        return setTimeVisible(visible);
    }

    /** 0 moves the header with the content, the other values as SpinnerStyle's own order. */
    public RefreshViewHeader setStyle(int style) {
        // Indexes SpinnerStyle.values directly; an index outside its range throws.
        mSpinnerStyle = SpinnerStyle.values[style];
        return this;
    }

    public RefreshViewHeader setMode(int mode) {
        return setStyle(mode);
    }

    public RefreshViewHeader setFinishDuration(int duration) {
        finishDuration = duration;
        return this;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // None and pulling both show the resting text, so it returns after the header closes.
        if (newState == RefreshState.PullDownToRefresh || newState == RefreshState.None) {
            titleText.setText(normalText);
        } else if (newState == RefreshState.ReleaseToRefresh) {
            titleText.setText(releaseText);
        } else if (newState == RefreshState.Refreshing || newState == RefreshState.RefreshReleased) {
            titleText.setText(refreshingText);
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // The finished text shows on failure too, but only success updates the time.
        titleText.setText(finishText);
        if (success) {
            lastTime = new Date();
            // Hour and minute only, in 24-hour form such as 14:05; the date is not shown.
            timeText.setText("上次更新 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(lastTime));
            // A tag still null, because setTimeVisible was never called, counts as visible; only
            // an explicit false keeps the line hidden.
            if (!Boolean.FALSE.equals(timeText.getTag())) {
                timeText.setVisibility(VISIBLE);
            }
        }
        return finishDuration;
    }
}
