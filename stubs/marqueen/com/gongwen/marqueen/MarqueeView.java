// Stand-in for the gongwen marqueen library, which no registry serves: a ViewFlipper over the
// item views of its factory, each sliding in from below; a tap on an item tells the listener.
package com.gongwen.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import com.gongwen.marqueen.util.OnItemClickListener;

import java.util.List;

public class MarqueeView<V extends View, E> extends ViewFlipper {

    private MarqueeFactory<V, E> factory;
    private OnItemClickListener<V, E> listener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    /**
     * This stub ignores the layout attributes, so the flip interval is always 3000 ms and each
     * slide 500 ms, whereas the library reads its interval, duration and animations from XML.
     */
    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    public void setMarqueeFactory(MarqueeFactory<V, E> factory) {
        this.factory = factory;
        factory.attach(this);
        showViews();
    }

    public void setOnItemClickListener(OnItemClickListener<V, E> listener) {
        this.listener = listener;
    }

    void showViews() {
        stopFlipping();
        removeAllViews();
        List<V> views = factory.getMarqueeViews();
        for (int i = 0; i < views.size(); i++) {
            final int position = i;
            final V view = views.get(i);
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClickListener(view, factory.getData().get(position), position);
                }
            });
            addView(view);
        }
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }
}
