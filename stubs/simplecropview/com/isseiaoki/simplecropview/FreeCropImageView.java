// Stand-in for the isseiaoki SimpleCropView library: an image view that crops.
package com.isseiaoki.simplecropview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.*;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import java.io.Serializable;

public class FreeCropImageView extends AppCompatImageView {

    public FreeCropImageView(Context context) {
        super(context);
    }

    public FreeCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
