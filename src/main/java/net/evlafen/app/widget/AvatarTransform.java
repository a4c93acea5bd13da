package net.evlafen.app.widget;

import android.content.Context;

/**
 * Glide transformation of an avatar: a circle.
 */
public class AvatarTransform extends CircleTransform {

    public AvatarTransform(Context context) {
        super(context);
    }
}
