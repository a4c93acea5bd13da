// Stand-in for the mmin18 RealtimeBlurView library, which no registry serves: in place of a live
// blur of what lies behind it, it draws a translucent white veil that grows denser with the blur
// radius.
package com.github.mmin18.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class RealtimeBlurView extends View {

    private static final float MAX_RADIUS = 25f;
    private float blurRadius = 10f;

    public RealtimeBlurView(Context context) {
        super(context);
    }

    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlurRadius(float radius) {
        if (blurRadius != radius) {
            blurRadius = radius;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float share = Math.max(0f, Math.min(1f, blurRadius / (MAX_RADIUS * density)));
        canvas.drawColor(Color.argb((int) (160 * share), 255, 255, 255));
    }
}
