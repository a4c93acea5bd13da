/*
 * An image span that shows its bitmap at a fixed height of 18 dp, scales the width to keep the
 * aspect ratio, and centers it vertically in the line. getSize sets the bounds of the drawable
 * that draw later reads, so the size pass must run before drawing for the centering to use the
 * scaled height.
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

public class EmoticonSpan extends ImageSpan {

    Context context;

    public EmoticonSpan(@NonNull Context context, @NonNull Bitmap bitmap) {
        super(context, bitmap);
        this.context = context;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getDrawable();
        canvas.save();

        int height = bottom - top;

        // Centers the drawable in the line: with line top 0, bottom 60 and a drawable 54 px tall,
        // transY is 3.
        int transY = top + (height - b.getBounds().bottom) / 2;

        // result is not used
        AppUtils.dp2px(context, 18);

        // Clamping keeps a drawable taller than the line from starting above the line top; it
        // overflows downward instead.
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
        float realHeight = 18f;
        // Example: an intrinsic size of 36 wide by 72 high gives ratio 0.25 and width 9 dp, so at
        // density 2 the bounds are 18 by 36 px.
        float ratio = realHeight / d.getIntrinsicHeight();

        float realWidth = ratio * d.getIntrinsicWidth();

        d.setBounds(new Rect(0, 0,(int)(realWidth * density), (int)(realHeight * density)));
        Rect rect = d.getBounds();

        // Replaces the font metrics so the line box is as tall as the drawable, with the baseline
        // a quarter of the font height below the box's middle. Example: a 36 px drawable and a 40
        // px font give ascent -28 and descent 8.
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

        // The advance is the scaled width in pixels.
        return rect.right;

    }

}
