package net.evlafen.app.widget.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * A row of action buttons that floats over the content: centred, raised above it.
 */
public class FloatingActionLayout extends LinearLayout {

    public FloatingActionLayout(Context context) {
        this(context, null);
    }

    public FloatingActionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setElevation(6 * context.getResources().getDisplayMetrics().density);
    }
}
