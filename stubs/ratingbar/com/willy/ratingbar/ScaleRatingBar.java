// Stand-in for the willy RatingBar library (com.willy.ratingbar), which no registry serves: the
// rating bar the layouts use, drawn as BaseRatingBar draws it.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

public class ScaleRatingBar extends BaseRatingBar {

    public ScaleRatingBar(Context context) {
        super(context);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
