/*
 * Blurs a bitmap for Glide: it scales the picture down by SAMPLING, runs a box blur along rows and
 * then along columns over the pixel array, and draws the small result scaled back up onto a pooled
 * bitmap of the input's size. The disk cache key, equals and hashCode all depend on the class and
 * the radius, so Glide keeps blurs of different radius apart.
 */
package net.evlafen.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation: blurs the picture with a box blur of the given radius (in pixels of a
 * copy scaled down four times, then drawn back at full size).
 */
public class BlurTransform extends BitmapTransformation {

    private static final int SAMPLING = 4;
    private final int radius;

    public BlurTransform(Context context, int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Integer division with a floor of 1: a 10×3 picture becomes 2×1.
        int width = Math.max(1, toTransform.getWidth() / SAMPLING);
        int height = Math.max(1, toTransform.getHeight() / SAMPLING);
        Bitmap small = Bitmap.createScaledBitmap(toTransform, width, height, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        // Two one-dimensional passes, rows then columns, give a two-dimensional box blur.
        boxBlur(pixels, width, height, true);
        boxBlur(pixels, width, height, false);
        // setPixels needs a mutable bitmap, which this ARGB_8888 copy is.
        small = small.copy(Bitmap.Config.ARGB_8888, true);
        small.setPixels(pixels, 0, width, 0, 0, width, height);
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Scaling the canvas by SAMPLING draws the small bitmap back over the full size, and
        // FILTER_BITMAP_FLAG smooths the enlarged pixels.
        canvas.scale(SAMPLING, SAMPLING);
        canvas.drawBitmap(small, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    /** One pass of a box blur along rows (horizontal) or columns. */
    private void boxBlur(int[] pixels, int width, int height, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        // Each line is copied out first, so every average reads the line's values from before this
        // pass, not ones already blurred.
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < length; i++) {
                line[i] = pixels[horizontal ? l * width + i : i * width + l];
            }
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at both ends and n counts the pixels actually summed, so
                // edges average fewer: with radius 2, i = 0 averages pixels 0 to 2, n = 3.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++, n++) {
                    int c = line[k];
                    // The unsigned shift keeps alpha in 0 to 255; the other channels are masked to
                    // one byte.
                    a += c >>> 24;
                    r += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                }
                // Each channel's average is truncated by integer division and packed back into one
                // ARGB int.
                pixels[horizontal ? l * width + i : i * width + l] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(getClass().getName().getBytes(StandardCharsets.UTF_8));
        // The radius joins the class name in the key, matching what equals and hashCode compare.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransform && ((BlurTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode() * 31 + radius;
    }
}
