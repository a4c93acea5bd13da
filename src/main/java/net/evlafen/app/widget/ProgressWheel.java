/*
 * Draws a 270-degree arc whose start angle follows the time since the view last became visible,
 * and asks for a new frame after each draw while it is shown, so the arc turns without an
 * animator. Colour and stroke width come from attributes, falling back to the theme's accent
 * colour and 3dp.
 */
package net.evlafen.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import net.evlafen.app.R;

/**
 * Indeterminate progress: an arc that spins round while the view is shown.
 */
public class ProgressWheel extends View {

    /**
     * 0.36 degrees per millisecond is 360 degrees in 1000 ms, one turn a second.
     */
    private static final float DEGREES_PER_MS = 0.36f;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private long startTime = SystemClock.uptimeMillis();

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedValue accent = new TypedValue();
        // Takes the theme's colorAccent only if it resolves to a colour value; otherwise the fixed
        // fallback colour is used.
        int defaultColor = context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true)
                && accent.type >= TypedValue.TYPE_FIRST_COLOR_INT ? accent.data : 0xFF5D9CEC;
        float defaultWidth = 3 * getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressWheel);
        barPaint.setColor(a.getColor(R.styleable.ProgressWheel_matProg_barColor, defaultColor));
        barPaint.setStrokeWidth(a.getDimension(R.styleable.ProgressWheel_matProg_barWidth, defaultWidth));
        a.recycle();
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setBarColor(int color) {
        barPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke width keeps the whole stroke inside the view.
        float inset = barPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Centres a square of the smaller padded side: a padded area of 200 by 100 gives a 100px
        // square 50px in from the left padding.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        arcBounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
        float angle = ((SystemClock.uptimeMillis() - startTime) * DEGREES_PER_MS) % 360;
        // Subtracting 90 puts the arc's start at the top when the angle is 0.
        canvas.drawArc(arcBounds, angle - 90, 270, false, barPaint);
        // The redraw loop runs only while shown; onVisibilityChanged restarts it.
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            startTime = SystemClock.uptimeMillis();
            invalidate();
        }
    }
}
