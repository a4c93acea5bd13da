// Stand-in for the isseiaoki SimpleCropView library, which no registry serves: an image view and
// the crop modes the image picker is given.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class FreeCropImageView extends AppCompatImageView {

    public enum CropMode {
        FREE, SQUARE
    }

    public FreeCropImageView(Context context) {
        super(context);
    }

    public FreeCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
