/*
 * Draws a horizontal progress bar as a rounded background track with a fill whose width is the
 * current fraction of the content width. The fraction is kept in percent, which setPercent clamps
 * to 0..1. setSmoothPercent and animatePercent hand their targets to a lazily created
 * SmoothHandler that holds only a weak reference to the view, and setPercent also passes each
 * value to that handler once it exists. Colors and the flat flag come from XML attributes or
 * setters, and each setter redraws only when the value changes.
 */
package net.evlafen.app.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import java.lang.ref.WeakReference;

import net.evlafen.app.R;

public class MagicProgressBar extends View implements SmoothTarget {

    /**
     * Fill fraction; setPercent keeps it within 0..1, while an XML value is stored as read,
     * without that clamp.
     */
    private float percent;

    private int fillColor;
    private int backgroundColor;
    private boolean flat;

    private Paint fillPaint;
    private Paint backgroundPaint;

    private SmoothHandler smoothHandler;

    /**
     * Reused on every draw so onDraw allocates nothing; each draw resets its edges before use.
     */
    private final RectF bounds = new RectF();

    public MagicProgressBar(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public MagicProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public MagicProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MagicProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attributeSet) {
        // Without attributes the defaults are kept; the paints are created either way.
        if (context != null && attributeSet != null) {
            TypedArray typedArray = null;
            try {
                typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.MagicProgressBar);
                percent = typedArray.getFloat(R.styleable.MagicProgressBar_mpb_percent, 0);
                fillColor = typedArray.getColor(R.styleable.MagicProgressBar_mpb_fillColor, Color.TRANSPARENT);
                backgroundColor = typedArray.getColor(R.styleable.MagicProgressBar_mpb_backgroundColor, Color.TRANSPARENT);
                flat = typedArray.getBoolean(R.styleable.MagicProgressBar_mpb_flat, false);
            } finally {
                if (typedArray != null) {
                    typedArray.recycle();
                }
            }
        }
        fillPaint = new Paint();
        fillPaint.setColor(fillColor);
        fillPaint.setAntiAlias(true);
        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setAntiAlias(true);
    }

    public void setFillColor(int fillColor) {
        if (this.fillColor != fillColor) {
            this.fillColor = fillColor;
            fillPaint.setColor(this.fillColor);
            invalidate();
        }
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        if (this.backgroundColor != backgroundColor) {
            this.backgroundColor = backgroundColor;
            backgroundPaint.setColor(this.backgroundColor);
            invalidate();
        }
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public float getPercent() {
        return percent;
    }

    @Override
    public void setPercent(float percent) {
        // Clamps first, so setPercent(1.4) stores 1 and setPercent(-0.2) stores 0; the handler
        // gets the clamped value even when it equals the current one.
        percent = Math.max(0, Math.min(1, percent));
        if (smoothHandler != null) {
            smoothHandler.commitPercent(percent);
        }
        if (this.percent != percent) {
            this.percent = percent;
            invalidate();
        }
    }

    @Override
    public void setSmoothPercent(float percent) {
        getSmoothHandler().smoothTo(percent);
    }

    @Override
    public void animatePercent(float percent, long duration) {
        getSmoothHandler().smoothTo(percent, duration);
    }

    /**
     * Created only on the first smooth or animated call; plain setPercent never creates it.
     */
    private SmoothHandler getSmoothHandler() {
        if (smoothHandler == null) {
            smoothHandler = new SmoothHandler(new WeakReference<>(this));
        }
        return smoothHandler;
    }

    public void setFlat(boolean flat) {
        if (this.flat != flat) {
            this.flat = flat;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float percent = this.percent;
        // Paired with the restore in the finally block, so every return path below leaves the
        // canvas as it found it.
        canvas.save();

        final int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        final float width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        // Example: content 200 by 20 gives radius 10, and at percent 0.5 the fill is 100 wide.
        final float progressWidth = percent * width;
        final float radius = height / 2f;

        bounds.left = 0f;
        bounds.top = 0f;
        bounds.right = width;
        bounds.bottom = height;

        // Zero is Color.TRANSPARENT, the default, so a track with no color is not drawn.
        if (backgroundColor != 0) {
            canvas.drawRoundRect(bounds, radius, radius, backgroundPaint);
        }

        try {
            // The negated comparison also treats a NaN width as nothing to fill.
            if (fillColor == 0 || !(progressWidth > 0)) {
                return; // make canvas.restore() always called
            }

            if (progressWidth == width) {
                bounds.right = progressWidth;
                canvas.drawRoundRect(bounds, radius, radius, fillPaint);
                return;
            }

            if (!flat) {
                final float diameter = radius * 2;
                // When the fill is no wider than the end cap, a full cap-sized rounded rect is
                // drawn and clipped to the fill width. A 5-wide fill thus shows the left sliver of
                // a 20-wide pill instead of a squashed shape.
                if (progressWidth <= diameter) {
                    bounds.right = progressWidth;
                    canvas.clipRect(bounds);
                    bounds.right = diameter;
                    canvas.drawRoundRect(bounds, radius, radius, fillPaint);
                } else {
                    bounds.right = progressWidth;
                    canvas.drawRoundRect(bounds, radius, radius, fillPaint);
                }
                return;
            }

            // Flat mode builds the fill from a rounded left cap, a square middle and a clipped
            // half-circle right cap, so the fill's leading edge stays straight.
            canvas.save();
            bounds.right = progressWidth > radius ? radius : progressWidth;
            canvas.clipRect(bounds);
            bounds.right = radius * 2;
            canvas.drawRoundRect(bounds, radius, radius, fillPaint);
            canvas.restore();

            if (progressWidth <= radius) {
                return;
            }

            // With width 200 and radius 10, rx is 190. A 150 fill ends after the middle rectangle
            // at 150, while a 195 fill also draws the right cap, clipped to 180..195.
            final float rx = width - radius; // start of right part
            final float r = progressWidth > rx ? rx : progressWidth;
            bounds.left = radius;
            bounds.right = r;
            canvas.drawRect(bounds, fillPaint);

            if (progressWidth <= rx) {
                return;
            }

            bounds.left = rx - radius;
            bounds.right = progressWidth;
            canvas.clipRect(bounds);

            bounds.right = width;
            // A start of -90 with a sweep of 180 covers the right half of the circle inscribed in
            // bounds, centred at rx, which forms the track's rounded right end.
            canvas.drawArc(bounds, -90, 180, true, fillPaint);
        } finally {
            canvas.restore();
        }
    }

}
