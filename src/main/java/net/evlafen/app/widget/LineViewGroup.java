/*
 * Arranges children left to right with 10 px spacing and wraps to a new row when the next child
 * would pass the width. onMeasure and onLayout step through the children with the same running x
 * position, so both must keep the same wrap rule. onMeasure measures each child at its natural
 * size and derives the height from the row count. onLayout places each child using those measured
 * sizes.
 */
package net.evlafen.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子View从左到右排列，放不下时换行
 */
public class LineViewGroup extends ViewGroup {

    private static final int horizontalSpacing = 10; //布局内子元素间横向间隔px
    private static final int verticalSpacing = 10;   //布局内子元素间纵向间隔px
    private static final int paddingLeft = 0;             //内边距px
    private static final int paddingTop = 0;               //内边距px

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //可用宽度上限是整个父节点宽度减去两侧间隔
        int widthLimit = MeasureSpec.getSize(widthMeasureSpec) - horizontalSpacing * 2;
        //布局起始点
        int positionX = horizontalSpacing;
        //行数
        int rows = 1;
        int maxHeight=0;
        // 子元素个数
        int count = this.getChildCount();

        for (int i = 0; i < count; i++) {
            View child = this.getChildAt(i);
            //测量子元素
            child.setPadding(0,0,0,0);
            // A spec of 0 is UNSPECIFIED with no size, so each child reports its natural size,
            // with its padding cleared just before.
            child.measure(0,0);
            //获取该子元素横纵向占用的空间
            int nowWidth = child.getMeasuredWidth();
            int nowHeight = child.getMeasuredHeight();

            //累加本元素左右间距尺寸进行累加
            positionX += nowWidth + horizontalSpacing;

            // 如果已经不能容纳，换行
            if (positionX > widthLimit) {
                rows++;
                // A wrapped row starts with this child's width and its spacing, as onLayout places it.
                positionX = nowWidth + horizontalSpacing;
            }
            // Uses the current child's height for every row, so the final value follows the last
            // child; with no children it stays 0.
            maxHeight = (nowHeight + verticalSpacing)*rows;
        }

        setMeasuredDimension(widthLimit, maxHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int widthLimit = (right - left) ;
        //布局起始点
        int positionX = horizontalSpacing;
        int positionY = verticalSpacing;
        //行数
        int rows = 1;
        // 子元素个数
        int count = this.getChildCount();

        for (int i = 0; i < count; i++) {
            View child = this.getChildAt(i);
            //获取该子元素横纵向占用的空间
            int nowWidth = child.getMeasuredWidth();
            int nowHeight = child.getMeasuredHeight();

            //累加本元素左右间距尺寸进行累加
            int width = nowWidth + horizontalSpacing;
            positionX += width;

            // 如果已经不能容纳，换行
            if (positionX > widthLimit) {
                rows++;
                positionX = width;
            }
            //布局本元素，并用累计尺寸给定下一个元素的开始坐标
            //(nowHeight + verticalSpacing)*rows算出了纵向位置
            if (i==0){
                // positionX starts at 10, so a 50 px first child moves it to 70 and is placed from
                // 10 to 60. A following 40 px child moves it to 120 and is placed from 80 to 120.
                child.layout(positionX - nowWidth - horizontalSpacing, positionY+(nowHeight + verticalSpacing)*(rows-1), positionX - horizontalSpacing, (nowHeight + verticalSpacing)*rows);
            }else {
                // After a wrap, positionX is the child's width plus 10, so the child starts at x =
                // 10. Row r spans from 10 + (h + 10)(r - 1) to (h + 10)r, where h is this child's
                // height; with h = 30, row 1 spans 10 to 40.
                child.layout(positionX - nowWidth, positionY+(nowHeight + verticalSpacing)*(rows-1), positionX, (nowHeight + verticalSpacing)*rows);
            }


        }
    }

    public LineViewGroup(Context context) {
        super(context);
    }

    public LineViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
