/*
 * Blurs a snapshot of another view and paints it as this view's content, enlarged back to full
 * size and tinted. Each onDraw calls prepareBuffers to build or reuse the downsampled bitmaps and
 * RenderScript allocations. It then draws the target view into the small input bitmap through a
 * pre-scaled canvas, blurs it in runBlur, and draws the result scaled up and offset so it lines up
 * with the target. The RenderScript context is destroyed on detach and rebuilt on attach, and the
 * dirty flag then forces the buffers to be rebuilt against the new context.
 */
package net.evlafen.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.renderscript.Allocation;
import androidx.renderscript.Element;
import androidx.renderscript.RenderScript;
import androidx.renderscript.ScriptIntrinsicBlur;

import net.evlafen.app.R;

public class BlurringView extends View {

    /**
     * Blur kernel bound to renderScript; its radius is set by setBlurRadius and applied again
     * after each reattach.
     */
    private ScriptIntrinsicBlur blurScript;

    /**
     * Wraps inputBitmap, plus an output of the same type; both belong to renderScript and are
     * rebuilt whenever prepareBuffers rebuilds.
     */
    private Allocation outputAllocation;
    private Allocation inputAllocation;

    private Bitmap outputBitmap;
    private Bitmap inputBitmap;

    private RenderScript renderScript;

    //将其模糊的view布局
    private View blurredView;

    //ScriptIntrinsicBlur的输入进行缩小采样的倍数
    private int downsampleFactor;

    //覆盖颜色，我们可以应用一个颜色过滤器或不透明度来更改结果
    private int overlayColor;
    private int blurRadius;
    /**
     * Size of blurredView when the buffers were last built; each frame compares against it to
     * detect a resize.
     */
    private int lastWidth;
    private int lastHeight;
    /**
     * Set when the downsample factor changes or the context is destroyed, so the next
     * prepareBuffers rebuilds even at an unchanged size.
     */
    private boolean dirty;

    //负责为模糊运行渲染脚本的画布
    private Canvas blurCanvas;

    private void initRenderScript(Context context) {
        renderScript = RenderScript.create(context);
        blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
    }

    /**
     * Relies on prepareBuffers having returned true, because it uses the bitmaps and allocations
     * built there; the blurred pixels end up in outputBitmap.
     */
    protected void runBlur() {
        //将输入位图复制到分配中，模糊并复制回来
        inputAllocation.copyFrom(inputBitmap);
        blurScript.setInput(inputAllocation);
        blurScript.forEach(outputAllocation);

        outputAllocation.copyTo(outputBitmap);
    }

    /**
     * Returns false only when a bitmap cannot be created; true means both bitmaps, blurCanvas and
     * both allocations are ready for this frame.
     */
    protected boolean prepareBuffers() {
        //获取视图大小
        int width = blurredView.getWidth();
        int height = blurredView.getHeight();

        // Rebuilds on first use, after a downsample factor change or reattach, or when
        // blurredView's size changes. Otherwise the buffers from the last frame are reused.
        if (blurCanvas == null || dirty || lastWidth != width || lastHeight != height) {
            dirty = false;
            lastWidth = width;
            lastHeight = height;

            // 计算缩小后长宽
            int scaledWidth = width / downsampleFactor;
            int scaledHeight = height / downsampleFactor;



            // 确保长宽能被4整除 低于4的将默认为4
            scaledWidth = scaledWidth - scaledWidth % 4 + 4;
            scaledHeight = scaledHeight - scaledHeight % 4 + 4;

            // 创建或重新创建Bitmap
            if (outputBitmap == null || outputBitmap.getWidth() != scaledWidth || outputBitmap.getHeight() != scaledHeight) {
                inputBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
                if (inputBitmap == null) {
                    return false;
                }
                outputBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
                if (outputBitmap == null) {
                    return false;
                }
            }

            blurCanvas = new Canvas(inputBitmap);
            // 将缩放移动到缩放画布使我们不需要缩放所有绘图

            blurCanvas.scale(1f / downsampleFactor, 1f / downsampleFactor);

            //为渲染脚本分配输入和输出
            inputAllocation = Allocation.createFromBitmap(renderScript, inputBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            outputAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());
        }
        return true;
    }

    //当我们从父类中删除这个视图时，我们应该销毁渲染脚本
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (renderScript != null) {
            renderScript.destroy();
            renderScript = null;
            // The buffers are stale because their allocations were tied to the destroyed context.
            dirty = true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (renderScript == null) {
            initRenderScript(getContext());
            // The new script has no radius of its own yet, so the stored one is applied again.
            blurScript.setRadius(blurRadius);
        }
    }

    // 在绘制下面的模糊背景层之后，添加一个覆盖颜色
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //在这里对预定义的视图进行模糊
        if (blurredView != null) {
            if (prepareBuffers()) {
                //如果被模糊的视图使用颜色绘制，则将其复制到位图
                if (blurredView.getBackground() != null && blurredView.getBackground() instanceof ColorDrawable) {
                    // Clears the buffer before each draw so nothing from an earlier frame remains,
                    // including the padding rows and columns beyond the scaled size.
                    inputBitmap.eraseColor(((ColorDrawable) blurredView.getBackground()).getColor());
                } else {
                    inputBitmap.eraseColor(Color.TRANSPARENT);
                }

                //使用缩放画布渲染被模糊的视图
                blurredView.draw(blurCanvas);
                runBlur();
                //然后使用适当的变换将其渲染回原来的尺寸，然后在其上绘制覆盖颜色
                canvas.save();
                // Offsets by the target's position relative to this view so the blur sits over it,
                // then scales by the factor to undo the downsampling.
                canvas.translate(blurredView.getX() - getX(), blurredView.getY() - getY());
                canvas.scale(downsampleFactor, downsampleFactor);
                canvas.drawBitmap(outputBitmap, 0, 0, null);
                canvas.restore();
            }
            // 添加一个覆盖颜色
            canvas.drawColor(overlayColor);
        }
    }

    public BlurringView(Context context) {
        this(context, null);
    }

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int defaultBlurRadius = getResources().getInteger(R.integer.default_blur_radius);
        int defaultDownsampleFactor = getResources().getInteger(R.integer.default_downsample_factor);
        int defaultOverlayColor = getResources().getColor(R.color.default_overlay_color);

        // Must come before setBlurRadius, which calls into blurScript.
        initRenderScript(context);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.U1);
        setBlurRadius(a.getInt(R.styleable.U1_blurRadius, defaultBlurRadius));
        // downsampleFactor starts at 0, so any valid value here sets dirty.
        setDownsampleFactor(a.getInt(R.styleable.U1_downsampleFactor, defaultDownsampleFactor));
        setOverlayColor(a.getColor(R.styleable.U1_overlayColor, defaultOverlayColor));
        a.recycle();
    }


    public void setBlurRadius(int radius) {
        blurRadius = radius;
        // ScriptIntrinsicBlur accepts radii above 0 up to 25.
        blurScript.setRadius(radius);
    }

    public void setBlurredView(View blurredView) {
        this.blurredView = blurredView;
    }

    public void setDownsampleFactor(int factor) {
        if (factor <= 0) {
            // Rejected because prepareBuffers divides sizes by the factor.
            throw new IllegalArgumentException("Downsample factor must be greater" + " than 0.");
        }
        if (downsampleFactor != factor) {
            downsampleFactor = factor;
            dirty = true; // factor has changed
        }
    }

    public void setOverlayColor(int color) {
        overlayColor = color;
    }
}
