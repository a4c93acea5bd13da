// Stand-in for the gongwen marqueen library, which no registry serves: makes one item view per
// data item; a subclass says how.
package com.gongwen.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class MarqueeFactory<V extends View, E> {

    protected final Context mContext;
    private final List<E> data = new ArrayList<>();
    private final List<V> views = new ArrayList<>();
    private MarqueeView<V, E> marqueeView;

    public MarqueeFactory(Context context) {
        this.mContext = context;
    }

    protected abstract V generateMarqueeItemView(E data);

    public void setData(List<E> data) {
        this.data.clear();
        this.views.clear();
        if (data != null) {
            for (E item : data) {
                this.data.add(item);
                this.views.add(generateMarqueeItemView(item));
            }
        }
        if (marqueeView != null) {
            marqueeView.showViews();
        }
    }

    public List<E> getData() {
        return data;
    }

    public List<V> getMarqueeViews() {
        return views;
    }

    void attach(MarqueeView<V, E> marqueeView) {
        this.marqueeView = marqueeView;
    }
}
