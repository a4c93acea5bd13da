/*
 * Turns an avatar into a circle with a white ring by circle-cropping through Glide's
 * TransformationUtils and then stroking a circle just inside the edge. The ring width is fixed at
 * construction from the screen density.
 */
package net.evlafen.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Glide transformation of an avatar: a circle with a thin white ring round it.
 */
public class AvatarBorderTransform extends CircleTransform {

    private final float borderWidth;

    public AvatarBorderTransform(Context context) {
        super(context);
        // 1.5 dp in pixels: 3 px at density 2.
        borderWidth = context.getResources().getDisplayMetrics().density * 1.5f;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(borderWidth);
        float radius = Math.min(circle.getWidth(), circle.getHeight()) / 2f;
        // A stroke is centred on its path, so the radius is cut by half the width to keep the ring
        // inside the bitmap. For a 100 px circle at density 2 the path radius is 50 − 1.5 = 48.5
        // and the ring spans 47 to 50.
        new Canvas(circle).drawCircle(circle.getWidth() / 2f, circle.getHeight() / 2f, radius - borderWidth / 2, paint);
        return circle;
    }
}
