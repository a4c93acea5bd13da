// Stand-in for the lzy ImagePicker library: the picking screen, handing on to the system picker.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.*;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import java.io.Serializable;

public class ImageGridActivity extends Activity {
}
