// Stand-in for the q.rorbin BadgeView library: a view that draws a number badge over its target view.
package q.rorbin.badgeview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.*;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import java.io.Serializable;

public class QBadgeView extends View implements Badge {

    public QBadgeView(Context context) {
        super(context);
    }

    public QBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
