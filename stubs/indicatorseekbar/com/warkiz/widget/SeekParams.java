// Stand-in for the warkiz IndicatorSeekBar library: the state passed while seeking.
package com.warkiz.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.*;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import java.io.Serializable;

public class SeekParams {
}
