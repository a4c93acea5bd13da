/*
 * Lays out one view per adapter item from left to right and starts a new row when the next tag
 * would pass the inner width. setAdapter registers an observer, so every data change rebuilds all
 * tags through reloadTags, and the mode is read then to decide whether the tags get click
 * handlers. Selection lives in each tag view's own selected state. onMeasure and onLayout use the
 * same wrap rule, so the rows that are drawn match the measured height.
 */
package net.evlafen.app.widget.taglayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.widget.TagSelectListener;

/**
 * Tags from an adapter, laid out in rows that wrap. In single mode a click selects a tag instead
 * of the one selected before (a second click unselects it), in multi mode it toggles the tag, and
 * the listener is told which tags are selected; in the other modes the tags only show.
 */
public class FlowTagLayout extends ViewGroup {

    /**
     * Any other mode value, including the default 0, leaves tags without selection.
     */
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    private static final int FLOW_TAG_CHECKED_MULTI = 2;

    /**
     * Read when tags are built, so set it before setAdapter; a later change does not add or remove
     * click handlers until the next rebuild.
     */
    private int tagCheckedMode;
    private ListAdapter adapter;
    private TagSelectListener onTagSelectListener;
    /**
     * Each notifyDataSetChanged rebuilds every tag, and the new views start unselected unless the
     * adapter's getView selects them.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadTags();
        }
    };

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTagCheckedMode(int tagCheckedMode) {
        this.tagCheckedMode = tagCheckedMode;
    }

    public void setOnTagSelectListener(TagSelectListener onTagSelectListener) {
        this.onTagSelectListener = onTagSelectListener;
    }

    public void setAdapter(ListAdapter adapter) {
        // Unhooks the previous adapter so its changes stop rebuilding this layout.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // The adapter must not be null, since it is registered and read at once.
        adapter.registerDataSetObserver(observer);
        reloadTags();
    }

    private void reloadTags() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // No convertView is passed, so every rebuild makes a fresh view for each item.
            View tag = adapter.getView(i, null, this);
            addView(tag);
            // In the show-only modes a tag takes no click, so a click reaches the layout's own listener.
            if (tagCheckedMode == FLOW_TAG_CHECKED_SINGLE || tagCheckedMode == FLOW_TAG_CHECKED_MULTI) {
                tag.setOnClickListener(this::onTagClicked);
            }
        }
    }

    private void onTagClicked(View tag) {
        if (tagCheckedMode != FLOW_TAG_CHECKED_SINGLE && tagCheckedMode != FLOW_TAG_CHECKED_MULTI) {
            return;
        }
        // Taken before the clearing below: in single mode, clicking the tag that is already
        // selected gives false, so all tags end up unselected.
        boolean select = !tag.isSelected();
        if (tagCheckedMode == FLOW_TAG_CHECKED_SINGLE) {
            // Single mode clears every tag, so at most one stays selected.
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(false);
            }
        }
        tag.setSelected(select);
        if (onTagSelectListener != null) {
            List<Integer> selected = new ArrayList<>();
            // Child index equals adapter position because reloadTags adds tags in order; for
            // example, [0, 2] means items 0 and 2.
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i).isSelected()) {
                    selected.add(i);
                }
            }
            onTagSelectListener.onTagSelected(this, selected);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, height = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Used space is 0 on both axes, so each tag may measure as wide as the whole layout.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Wraps only when the row already holds a tag, so a tag wider than the row sits alone.
            // For example, with an inner width of 300 and three tags 120 wide, 240 fits but 360
            // does not, so the third tag starts row two and width ends at 240.
            if (lineWidth + childWidth > maxWidth && lineWidth > 0) {
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            width = Math.max(width, lineWidth);
        }
        // The last row is never closed inside the loop, so its height is added here; with no tags,
        // only the padding remains.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        width += getPaddingLeft() + getPaddingRight();
        // resolveSize caps the wanted size at an AT_MOST limit and takes the given size under
        // EXACTLY.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Relative to this view, because child.layout takes coordinates inside the parent.
        int maxRight = r - l - getPaddingRight();
        int left = getPaddingLeft(), top = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            // Same test as in onMeasure: left minus paddingLeft plays the part of lineWidth, and
            // maxRight minus paddingLeft plays the part of maxWidth, so rows break at the same
            // tags.
            if (left + childWidth > maxRight && left > getPaddingLeft()) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            // Margins offset the tag inside its slot, and the slot's full width, margins included,
            // then advances left.
            child.layout(left + lp.leftMargin, top + lp.topMargin,
                    left + lp.leftMargin + child.getMeasuredWidth(), top + lp.topMargin + child.getMeasuredHeight());
            left += childWidth;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Tags inflated from XML keep their margin attributes; onMeasure and onLayout cast every
        // child's params to MarginLayoutParams.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Params that fail this check are converted by generateLayoutParams(p) when the child is
        // added, so the casts in onMeasure and onLayout hold.
        return p instanceof MarginLayoutParams;
    }
}
