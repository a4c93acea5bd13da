/*
 * Crops each bitmap Glide loads into a circle with Glide's circleCrop, taking bitmaps from the
 * pool. The result depends on the class alone, so the disk cache key, equals and hashCode are all
 * built from the class, and every instance counts as the same transformation.
 */
package net.evlafen.app.widget;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation: crops the picture to a circle.
 */
public class CircleTransform extends BitmapTransformation {

    public CircleTransform(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The class name as UTF-8 bytes is the whole disk cache key. Any setting that changed the
        // crop would have to be fed in here as well, or a cached result made with other settings
        // would be reused.
        messageDigest.update(getClass().getName().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass();
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }
}
