/*
 * Glide bitmap transformation that takes the largest centered crop of the source with the output's
 * aspect ratio and paints it into a new bitmap with four separately rounded corners. Radii are
 * given against the output size and scaled by the ratio of crop height to output height, so the
 * corners keep their look whether the crop is larger or smaller than the output. The result bitmap
 * is taken from Glide's bitmap pool when one is available and returned wrapped in a BitmapResource
 * tied to that pool.
 */
package net.evlafen.app.widget.shadowLayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

class ShadowBitmapTransformation implements Transformation<Bitmap> {

    /**
     * The pool comes from the Glide instance of the constructor's context and is used both to
     * obtain the output bitmap and to wrap the returned resource.
     */
    private BitmapPool bitmapPool;
    private float topLeftRadius;
    private float bottomLeftRadius;
    private float topRightRadius;
    private float bottomRightRadius;
    private boolean hasTopLeft;
    private boolean hasBottomLeft;
    private boolean hasTopRight;
    private boolean hasBottomRight;

    public ShadowBitmapTransformation(Context context, float topLeftRadius, float bottomLeftRadius, float topRightRadius, float bottomRightRadius){

        bitmapPool = Glide.get(context).getBitmapPool();

        this.topLeftRadius = topLeftRadius;
        if (topLeftRadius != 0)hasTopLeft = true;
        this.bottomLeftRadius = bottomLeftRadius;
        if (bottomLeftRadius != 0)hasBottomLeft = true;
        this.topRightRadius = topRightRadius;
        if (topRightRadius != 0)hasTopRight = true;
        this.bottomRightRadius = bottomRightRadius;
        if (bottomRightRadius != 0)hasBottomRight = true;

    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }

    @NonNull
    @Override
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();

        int shotWidth;
        int shotHeight;

        // For a wide output, the crop starts from the full source width; if the matching height
        // exceeds the source, it switches to the full height. Example: a 100 by 40 source with a
        // 200 by 100 output gives height 50, which exceeds 40, so the crop becomes 80 by 40.
        if (outWidth > outHeight) {
            float scale = (float) outHeight / (float) outWidth;
            shotWidth = source.getWidth();
            shotHeight = (int) (source.getWidth() * scale);
            if (shotHeight > source.getHeight()) {
                shotHeight = source.getHeight();
                shotWidth = (int) (source.getHeight() * ((float) outWidth / (float) outHeight));
            }
        } else if (outWidth < outHeight) {
            float scale = (float) outWidth / (float) outHeight;
            shotHeight = source.getHeight();
            shotWidth = (int) (source.getHeight() * scale);
            if (shotWidth > source.getWidth()) {
                shotWidth = source.getWidth();
                shotHeight = (int) (source.getWidth() * ((float) outHeight / (float) outWidth));
            }
        } else {
            // Square output uses the source's shorter side for both sides.
            shotHeight = Math.min(source.getWidth(), source.getHeight());
            shotWidth = shotHeight;
        }

        // Radii are given against the output height and scaled to crop pixels. Example: outHeight
        // 100 and shotHeight 200 give a ratio of 2, so a radius of 8 becomes 16. The fields
        // stay as given, so each use scales from them.
        final float changeRatio = (float)shotHeight / outHeight;
        final float topLeft = topLeftRadius * changeRatio;
        final float bottomLeft = bottomLeftRadius * changeRatio;
        final float topRight = topRightRadius * changeRatio;
        final float bottomRight = bottomRightRadius * changeRatio;

        // ARGB_8888 keeps an alpha channel for the area outside the rounded path; when the pool
        // returns null, a fresh bitmap is created.
        Bitmap result = bitmapPool.get(shotWidth, shotHeight, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(shotWidth, shotHeight, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);

        Paint paint = new Paint();
        // The crop computed above never exceeds the source in either dimension, so CLAMP only
        // affects pixels exactly at the edges.
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        int dx = (source.getWidth() - shotWidth) / 2;
        int dy = (source.getHeight() - shotHeight) / 2;

        // Shifts the shader so the centered crop's top-left corner lands at the canvas origin.
        // Integer division drops half a pixel on odd differences: a source width of 401 with a
        // crop of 200 gives dx 100.
        if (dx != 0 || dy != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-dx, -dy);
            shader.setLocalMatrix(matrix);
        }

        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rect = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        // corner radii in path order: top-left, top-right, bottom-right, bottom-left
        float[] radii = new float[8];
        radii[0] = radii[1] = topLeft;
        radii[2] = radii[3] = topRight;
        radii[4] = radii[5] = bottomRight;
        radii[6] = radii[7] = bottomLeft;
        Path shadowPath = new Path();
        shadowPath.addRoundRect(rect, radii, Path.Direction.CW);
        // Only pixels inside the path are painted, with anti-aliased corner edges.
        canvas.drawPath(shadowPath, paint);
        // Wrapping the bitmap with the pool lets Glide return it to the pool when the resource is
        // released.
        return BitmapResource.obtain(result, bitmapPool);

    }
}
