package net.evlafen.app.widget.animation;

import android.animation.Animator;
import android.view.View;

/**
 * How a list row comes in: the animators to run on its view.
 */
public interface AnimationType {
    Animator[] getAnimators(View view);
}
