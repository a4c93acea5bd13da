package net.evlafen.app.widget.preply;

import android.content.Context;
import android.util.AttributeSet;

import net.evlafen.app.widget.RefreshViewHeader;

/**
 * Pull-down header of the floor-reply (preply) list: pulling it reloads the replies.
 */
public class PreplyRefreshHeader extends RefreshViewHeader {

    public PreplyRefreshHeader(Context context) {
        this(context, null);
    }

    public PreplyRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
