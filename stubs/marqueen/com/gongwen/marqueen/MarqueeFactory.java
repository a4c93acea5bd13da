// Stand-in for the gongwen marqueen library: makes the item views.
package com.gongwen.marqueen;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.*;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import java.io.Serializable;

public abstract class MarqueeFactory<V extends View, E> {

    public MarqueeFactory(Context context) {
        super(context);
    }

    public MarqueeFactory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
