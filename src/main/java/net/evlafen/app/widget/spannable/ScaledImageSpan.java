/*
 * An image span for large pictures. getSize fits the drawable to the screen width minus 32 dp,
 * scaling the height to match, and never enlarges a smaller image. draw centers the image
 * vertically in the line, lifts it by 3 dp on lines at least 24 dp tall, and clamps it so it never
 * starts above the line top. As in EmoticonSpan, draw depends on the bounds that getSize has
 * already set.
 */
package net.evlafen.app.widget.spannable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.utils.ScreenUtils;

public class ScaledImageSpan extends ImageSpan {

    Context context;

    public ScaledImageSpan(@NonNull Context context, @NonNull Bitmap bitmap) {
        super(context, bitmap);
        this.context = context;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getDrawable();
        canvas.save();

        int height = bottom - top;

        int transY = top + (height - b.getBounds().bottom) / 2;

        // Example at density 2: a 200 px line with a 180 px drawable gives transY of top plus 10;
        // the line is at least 48 px tall, so the 6 px lift brings it to top plus 4.
        if (height >= AppUtils.dp2px(context, 24)){

            transY -= AppUtils.dp2px(context, 3);

        }

        if (transY < top){

            transY = top;

        }

        canvas.translate(x, transY);
        b.draw(canvas);

        canvas.restore();
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        float density = AppUtils.getDisplayMetrics(context).density;
        // Converts the screen width from pixels to dp and subtracts 32 to get the width limit.
        float fixedWidth = AppUtils.px2dip(context, ScreenUtils.getScreenWidth()) - 32f;
        // oriDensity is 1, so the products below stay in dp until they are multiplied by density
        // to get pixels.
        float oriDensity = 1f;

        float realWidth, realHeight;
        // The limit is truncated for this comparison only. Example: a limit of 328.7 with an
        // intrinsic size of 656 by 400 gives scale of about 0.501 and a size of about 328.7 by
        // 200.4; at density 2 the bounds become 657 by 400 px.
        if (d.getIntrinsicWidth() > (int)fixedWidth){
            float scale = fixedWidth / d.getIntrinsicWidth();
            realWidth = oriDensity * fixedWidth;
            realHeight = oriDensity * d.getIntrinsicHeight() * scale;

        }
        else {
            realWidth = oriDensity * d.getIntrinsicWidth();
            realHeight = oriDensity * d.getIntrinsicHeight();
        }
        d.setBounds(new Rect(0, 0, (int)(realWidth * density), (int) (realHeight * density)));
        Rect rect = d.getBounds();

        // Uses the same metric rule as EmoticonSpan: the line is as tall as the image, with the
        // baseline a quarter of the font height below its middle.
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;
            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }

        // The advance is the fitted width in pixels.
        return rect.right;

    }

}
