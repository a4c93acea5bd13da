package net.evlafen.app.widget.preply;

import android.content.Context;
import android.util.AttributeSet;

import net.evlafen.app.widget.engram.EngramTextView;

/**
 * Text of a floor reply (preply): its links are clicked, a touch elsewhere goes to the row, as in
 * {@link EngramTextView}.
 */
public class PreplyTextView extends EngramTextView {

    public PreplyTextView(Context context) {
        super(context);
    }

    public PreplyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
