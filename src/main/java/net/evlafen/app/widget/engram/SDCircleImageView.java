/*
 * Clips the image to the largest circle centred in the view, then strokes a white ring along that
 * circle's edge on top of it.
 */
package net.evlafen.app.widget.engram;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Round avatar with a thin white ring, so that overlapping avatars stay apart.
 */
public class SDCircleImageView extends AppCompatImageView {

    private final Path clip = new Path();
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SDCircleImageView(Context context) {
        this(context, null);
    }

    public SDCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fills the whole square before clipping, so the circle shows no empty bands.
        setScaleType(ScaleType.CENTER_CROP);
        ring.setStyle(Paint.Style.STROKE);
        ring.setColor(Color.WHITE);
        // The ring is one dp wide.
        ring.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The smaller side sets the radius, so the circle also fits a view that is not square.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // The clip is undone right after the image is drawn, so it does not cut the ring drawn
        // below.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        // Inset by half the stroke so the whole ring lies inside the view: a 48 px view with a 2
        // px stroke gives radius 24 - 1 = 23.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - ring.getStrokeWidth() / 2, ring);
    }
}
