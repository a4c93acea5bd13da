// Stand-in for the gongwen marqueen library, which no registry serves: the item click callback.
package com.gongwen.marqueen.util;

import android.view.View;

public interface OnItemClickListener<V extends View, E> {

    void onItemClickListener(V view, E data, int position);
}
