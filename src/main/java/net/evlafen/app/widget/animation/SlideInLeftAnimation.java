package net.evlafen.app.widget.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/** The row slides in from the left edge. */
public class SlideInLeftAnimation implements AnimationType {

    @Override
    public Animator[] getAnimators(View view) {
        return new Animator[]{ObjectAnimator.ofFloat(view, "translationX", -view.getRootView().getWidth(), 0)};
    }
}
