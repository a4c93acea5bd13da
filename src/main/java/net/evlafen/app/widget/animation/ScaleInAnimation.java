/*
 * Gives a list row two animators, one per axis, that scale it together from half size to full
 * size.
 */
package net.evlafen.app.widget.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/** The row grows from half its size. */
public class ScaleInAnimation implements AnimationType {

    @Override
    public Animator[] getAnimators(View view) {
        return new Animator[]{ObjectAnimator.ofFloat(view, "scaleX", .5f, 1f), ObjectAnimator.ofFloat(view, "scaleY", .5f, 1f)};
    }
}
