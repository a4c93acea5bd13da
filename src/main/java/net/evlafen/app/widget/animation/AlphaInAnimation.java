/*
 * Gives a list row a single animator that takes its alpha from fully transparent to fully opaque.
 */
package net.evlafen.app.widget.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/** The row fades in. */
public class AlphaInAnimation implements AnimationType {

    @Override
    public Animator[] getAnimators(View view) {
        return new Animator[]{ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)};
    }
}
