package net.evlafen.app.widget.userpm;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text of a private message in its bubble: its links can be clicked and its text selected for
 * copying.
 */
public class PmTextView extends AppCompatTextView {

    public PmTextView(Context context) {
        this(context, null);
    }

    public PmTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextIsSelectable(true);
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
