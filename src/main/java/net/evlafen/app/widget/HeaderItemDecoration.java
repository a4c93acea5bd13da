/*
 * Draws the theme's listDivider drawable after each RecyclerView item: below items in vertical
 * mode, to their right in horizontal mode. getItemOffsets reserves a gap the size of the divider's
 * intrinsic height or width. onDraw, which runs before the items themselves are drawn, picks the
 * drawing method by orientation and paints the divider into that gap. In vertical mode the two
 * flags can leave out the divider under the first adapter item or under the last one.
 */
package net.evlafen.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public class HeaderItemDecoration extends RecyclerView.ItemDecoration {

    //默认的android:listDivider属性定义的风格
    private static final int[] ATTRS = new int[]{ android.R.attr.listDivider };

    /**
     * These equal LinearLayout's own constants, so either set can be passed to setOrientation.
     */
    public static final int HORIZONTAL = LinearLayout.HORIZONTAL; // 0
    public static final int VERTICAL = LinearLayout.VERTICAL; // 1

    private Drawable divider;
    private int orientation;

    /**
     * Read only by drawVertical.
     */
    private boolean drawLastDivider;
    private boolean drawFirstDivider;

    public HeaderItemDecoration(Context context, int orientation, boolean drawFirstDivider, boolean drawLastDivider) {
        // Index 0 is listDivider, the only attribute in ATTRS.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        this.drawLastDivider = drawLastDivider;      //(右侧) 最后一个分隔符可以画画吗
        this.drawFirstDivider = drawFirstDivider;    //(左侧) 第一个分隔符可以画画吗
        a.recycle();
        setOrientation(orientation);
    }

    /**
     * 设置方向
     *
     * @param orientation 可以是水平线,也可以是垂直方向 {@link #HORIZONTAL} 或 {@link #VERTICAL}.
     */
    public void setOrientation(int orientation) {
        // Any value other than 0 or 1 is rejected.
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }

        this.orientation = orientation;
    }

    /**
     * 绘制(水平的)分割线
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        // Each divider spans the parent's full height inside its vertical padding.
        final int top = parent.getPaddingTop();                       //顶部
        final int bottom = parent.getHeight() - parent.getPaddingBottom();  //底部

        final int childCount = parent.getChildCount();             //子控件总个数

        for (int i = 0; i < childCount; i++) {                     // 逐个遍历每个子控件

            final View child = parent.getChildAt(i);                                 //子控件
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Starts just past the child's right margin and is as wide as the divider's intrinsic
            // width, filling the gap that getItemOffsets reserved.
            final int left = child.getRight() + params.rightMargin;                    //子控件右边加上右边距
            final int right = left + divider.getIntrinsicWidth();

            divider.setBounds(left, top, right, bottom);            //配置divider上下左右各自的top,bottom,left,right
            divider.draw(c);                                        //绘制
        }
    }

    /**
     * 绘制(竖直的)分割线
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        //不绘制最后一个分隔符时跳过适配器中的最后一项

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            int childAdapterPosition = parent.getChildAdapterPosition(child);
            // Positions here are adapter positions, so the rule holds for whichever children are
            // on screen. Skipping position 0 hides the divider under the first item.
            if (!drawFirstDivider && childAdapterPosition == 0) {
                continue;
            }
            // With 5 items, the child at adapter position 4 gets no divider.
            if (!drawLastDivider && childAdapterPosition == parent.getAdapter().getItemCount() - 1) {
                continue;
            }

            RecyclerView recyclerView = new RecyclerView(parent.getContext());
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // A child ending at 200 with an 8 px bottom margin and a 2 px divider gets bounds from
            // 208 to 210.
            final int top = child.getBottom() + params.bottomMargin;                    //子控件底部加上下边距
            final int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);                                //配置divider上下左右各自的top,bottom,left,right
            divider.draw(c);                                                            //绘制
        }
    }

    /**
     * RecyclerView.ItemDecoration 的方法,这里我们在自己写的子类定义
     *
     * @param outRect      子控件offset, 即子控件与父控件的偏移,通过这个偏移可以画一些花样
     * @param itemPosition 子控件位置
     * @param parent       父控件
     */
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (orientation == VERTICAL) {
            // The gap is reserved for every item, including the ones that drawVertical skips.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());             // 步骤最终结果就是: 在childView的Bottom,画一个divider
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    /**
     * drawVertical或者drawHorizontal的交给我们自已去绘制
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        // Any orientation other than VERTICAL draws horizontally; setOrientation allows only these
        // two values.
        if (orientation == VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

}
