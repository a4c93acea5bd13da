package net.evlafen.app.widget;

import android.content.Context;

/**
 * Divider between the rows of a list: the theme's list divider, as androidx draws it.
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
