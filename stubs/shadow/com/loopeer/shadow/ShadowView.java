// Stand-in for the loopeer ShadowLayout library, which no registry serves: a frame raised by an
// elevation, so Android draws its shadow.
package com.loopeer.shadow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowView extends FrameLayout {

    public ShadowView(Context context) {
        this(context, null);
    }

    public ShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setElevation(4 * context.getResources().getDisplayMetrics().density);
    }
}
