// Stand-in for the miguelcatalan MaterialSearchView library: a search box over the toolbar.
package com.miguelcatalan.materialsearchview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.*;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import java.io.Serializable;

public class MaterialSearchView extends FrameLayout {

    public MaterialSearchView(Context context) {
        super(context);
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
