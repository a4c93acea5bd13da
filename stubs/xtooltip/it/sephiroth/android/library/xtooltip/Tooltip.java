// Stand-in for the sephiroth xtooltip library: a text tooltip in a popup window.
package it.sephiroth.android.library.xtooltip;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.*;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import java.io.Serializable;

public class Tooltip {
}
