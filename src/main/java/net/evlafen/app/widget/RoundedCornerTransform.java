/*
 * Rounds a bitmap's corners through Glide's TransformationUtils with a radius fixed in pixels at
 * construction, and gives Glide a cache key, equality and hash built from the class name and that
 * radius.
 */
package net.evlafen.app.widget;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation: rounds the picture's corners by a radius given in dp.
 */
public class RoundedCornerTransform extends BitmapTransformation {

    private final int radius;

    public RoundedCornerTransform(Context context, int radiusDp) {
        // Converts dp to pixels with rounding: 4dp at density 2.75 gives 11.
        radius = Math.round(context.getResources().getDisplayMetrics().density * radiusDp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The pixel radius applies as is; outWidth and outHeight are not read.
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(getClass().getName().getBytes(StandardCharsets.UTF_8));
        // The radius goes in as four bytes, so transforms with different radii get different disk
        // cache keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }

    @Override
    public boolean equals(Object o) {
        // Equal when the radii match, in line with hashCode and the cache key.
        return o instanceof RoundedCornerTransform && ((RoundedCornerTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode() * 31 + radius;
    }
}
