package net.evlafen.app.widget.animation;

import android.animation.Animator;
import android.view.View;

/**
 * The animators that a list row runs when it first shows.
 */
public interface AnimationType {

    Animator[] getAnimators(View view);
}
