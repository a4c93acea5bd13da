/*
 * Reads a colour state list from its tint attribute and, on each drawable-state change, sets the
 * colour it gives for the current state as the image's colour filter.
 */
package net.evlafen.app.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import net.evlafen.app.R;

/**
 * ImageView whose image takes the colour that its tint colour list gives for the current state
 * (selected, pressed, enabled...).
 */
public class TintableImageView extends AppCompatImageView {

    private ColorStateList tint;

    public TintableImageView(Context context) {
        this(context, null);
    }

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TintableImageView);
        // Null when the attribute is absent, and then no filter is ever set.
        tint = a.getColorStateList(R.styleable.TintableImageView_tint);
        a.recycle();
        // Applies once at construction so the first draw already has the colour for the initial
        // state.
        applyTint();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        applyTint();
    }

    private void applyTint() {
        if (tint != null) {
            // States the list does not cover fall back to its default colour.
            setColorFilter(tint.getColorForState(getDrawableState(), tint.getDefaultColor()));
        }
    }
}
