package net.evlafen.app.widget.engram;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of overlapping round avatars (the engram's recent likers). The row holds a fixed number of
 * avatar views; the listener gets them to load the pictures into and to show or hide each.
 */
public class SDAvatarListLayout extends LinearLayout {

    public interface AvatarListListener {
        void onAvatarList(List<SDCircleImageView> avatars);
    }

    private static final int AVATAR_COUNT = 5;

    private final List<SDCircleImageView> avatars = new ArrayList<>();

    public SDAvatarListLayout(Context context) {
        this(context, null);
    }

    public SDAvatarListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < AVATAR_COUNT; i++) {
            SDCircleImageView avatar = new SDCircleImageView(context);
            LayoutParams params = new LayoutParams(size, size);
            if (i > 0) {
                params.leftMargin = -size / 3;
            }
            avatar.setVisibility(GONE);
            addView(avatar, params);
            avatars.add(avatar);
        }
    }

    public void setAvatarListListener(AvatarListListener listener) {
        listener.onAvatarList(avatars);
    }
}
