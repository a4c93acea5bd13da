// Stand-in for the eightbitlab BlurView library, which no registry serves: a frame that, in place
// of a live blur of what lies behind it, draws a translucent white veil that grows denser with the
// blur radius.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {

    private static final float MAX_RADIUS = 25f;
    private float blurRadius = 16f;

    public BlurView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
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
