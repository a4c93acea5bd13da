package net.evlafen.app.widget.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/** The row slides up from below, by its own height. */
public class SlideInBottomAnimation implements AnimationType {

    @Override
    public Animator[] getAnimators(View view) {
        return new Animator[]{ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight(), 0)};
    }
}
