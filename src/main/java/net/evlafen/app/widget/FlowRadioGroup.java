/*
 * A RadioGroup that lays its children out left to right and wraps to a new row when the next
 * child, with its horizontal margins, would pass the right padding. onMeasure walks the children
 * to sum row heights and find the widest row. onLayout repeats the same wrapping walk against the
 * actual width to place each child, so the two loops must keep the same rule.
 */
package net.evlafen.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

public class FlowRadioGroup extends RadioGroup {

    public FlowRadioGroup(Context context) {
        super(context);
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);

        // Children are measured with the group's own specs first, because both passes below read
        // their measured sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int sizeWidth = 0;
        int sizeHeight = 0;

        int lineWidth = 0;
        int maxWidth = 0;
        int maxHeight = 0;
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
            lineWidth += childWidth;
            // Example: with width 300, padding 10 on each side and three children 100 wide,
            // lineWidth reaches 300 after the third child, and 300+20 > 300. The first row closes
            // at width 200, and the third child starts a new row.
            if (lineWidth + getPaddingLeft() + getPaddingRight() > widthSize) {
                // The closed row's width excludes the child that overflowed; that row's height
                // goes into sizeHeight, and the child's height starts the next row.
                maxWidth = Math.max(lineWidth - childWidth, maxWidth);
                sizeHeight += maxHeight;
                maxHeight = child.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
                lineWidth = childWidth;
            } else {
                int childHeight = child.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
                maxHeight = Math.max(maxHeight, childHeight);
            }
            // The last row is never closed by an overflow, so its height and width are added here;
            // with no children the size is just the padding.
            if (i == count - 1) {
                sizeHeight += maxHeight;
                maxWidth = Math.max(lineWidth, maxWidth);
            }
        }
        sizeWidth = maxWidth + getPaddingLeft() + getPaddingRight();
        sizeHeight += (getPaddingTop() + getPaddingBottom());

        // An EXACTLY spec wins; otherwise the computed content size is used, with no clamping to
        // an AT_MOST limit.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : sizeWidth, heightMode == MeasureSpec.EXACTLY ? heightSize : sizeHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = this.getChildCount();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int maxHeight = 0;
        for (int i = 0; i < childCount; i++) {
            View child = this.getChildAt(i);
            MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
            // A child wider than the whole row still takes this branch, but on the first child top
            // grows by zero, so it stays on the first row.
            if (left + layoutParams.leftMargin + child.getMeasuredWidth() + layoutParams.rightMargin + getPaddingRight() > (r - l)) {
                left = getPaddingLeft();
                top += maxHeight;
                maxHeight = this.getChildAt(i).getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
            } else {
                int childHeight = child.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
                maxHeight = Math.max(maxHeight, childHeight);
            }
            int cl = left + layoutParams.leftMargin;
            int ct = top + layoutParams.topMargin;
            int cr = cl + child.getMeasuredWidth();
            int cb = ct + child.getMeasuredHeight();
            child.layout(cl, ct, cr, cb);
            left = left + layoutParams.leftMargin + child.getMeasuredWidth() + layoutParams.rightMargin;
        }
    }
}
