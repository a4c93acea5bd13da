/*
 * Builds a picture grid from an adapter's list. setAdapter clears the children, adds one cropped
 * ImageView for each of the first nine entries and loads each thumbnail, through the static loader
 * when one is set and through Glide otherwise. onMeasure picks the column count and cell size from
 * the child count and stores them in fields that onLayout reads, so layout relies on a measure
 * pass having run first.
 */
package net.evlafen.app.widget.NineGridView;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import net.evlafen.app.widget.NineGridView.preview.NineGridPreviewAdapter;

/**
 * Lays out up to nine pictures: one picture alone at its own size and ratio, four in two rows of
 * two, the others in rows of three. The pictures are loaded by the shared {@link ImageLoader}.
 */
public class NineGridView extends ViewGroup {

    public interface ImageLoader {
        void loadImage(Context context, ImageView imageView, String url);

        Bitmap loadImageBitmap(String url);
    }

    private static final int MAX_SIZE = 9;
    /**
     * Static, so one loader serves every grid instance.
     */
    private static ImageLoader imageLoader;

    private final int spacing;
    private int singleImageSize;
    private float singleImageRatio = 1f;
    private int detail;
    private int columns;
    private int cellSize;
    private List<ImageInfo> imageInfo;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        spacing = (int) (3 * density);
        singleImageSize = (int) (250 * density);
    }

    public static void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    /** 1 in the detail page: a single picture may take the whole width. */
    public void setDetail(int detail) {
        this.detail = detail;
        requestLayout();
    }

    public void setSingleImageSize(int singleImageSize) {
        this.singleImageSize = singleImageSize;
        requestLayout();
    }

    public void setSingleImageRatio(float singleImageRatio) {
        this.singleImageRatio = singleImageRatio;
        requestLayout();
    }

    public void setAdapter(NineGridPreviewAdapter adapter) {
        removeAllViews();
        imageInfo = adapter.getImageInfo();
        int count = Math.min(imageInfo.size(), MAX_SIZE);
        // An empty list hides the grid, so it takes no room in its parent.
        setVisibility(count == 0 ? GONE : VISIBLE);
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(imageView);
            if (imageLoader != null) {
                imageLoader.loadImage(getContext(), imageView, imageInfo.get(i).getThumbnailUrl());
            } else {
                // the engram list draws its grids before any screen set a loader
                Glide.with(getContext()).load(imageInfo.get(i).getThumbnailUrl()).centerCrop().into(imageView);
            }
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        int height = 0;
        if (count == 1) {
            // With detail 1 this is at least the width, and the min on the next line brings it
            // back to the width, so the picture fills the row.
            int single = detail == 1 ? Math.max(singleImageSize, width) : singleImageSize;
            cellSize = Math.min(single, width);
            // At density 3 with width 1080 and ratio 1.5, cellSize is min(750, 1080) = 750 and the
            // height 750 / 1.5 = 500; a ratio of zero or less gives a square.
            int singleHeight = singleImageRatio > 0 ? (int) (cellSize / singleImageRatio) : cellSize;
            getChildAt(0).measure(MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(singleHeight, MeasureSpec.EXACTLY));
            columns = 1;
            height = singleHeight;
        } else if (count > 1) {
            columns = count == 4 ? 2 : 3;
            // A third of the width less two gaps, even with two columns, so four pictures leave
            // the third column empty: width 1080 and spacing 9 give (1080 - 18) / 3 = 354.
            cellSize = (width - spacing * 2) / 3;
            // Rounds up: five pictures give (5 + 2) / 3 = 2 rows and a height of 2 * 354 + 9 =
            // 717.
            int rows = (count + columns - 1) / columns;
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY));
            }
            height = rows * cellSize + (rows - 1) * spacing;
        }
        // The width is the full spec size, padding included; with no children the height is just
        // the vertical padding.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // With three columns, child 4 goes to column 4 % 3 = 1 and row 4 / 3 = 1.
            int left = getPaddingLeft() + (i % columns) * (cellSize + spacing);
            int top = getPaddingTop() + (i / columns) * (cellSize + spacing);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
