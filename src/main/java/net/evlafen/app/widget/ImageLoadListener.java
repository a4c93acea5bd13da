package net.evlafen.app.widget;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

import net.evlafen.app.event.CategoryEvent;
import net.evlafen.app.event.TypedNameEvent;

/**
 * Glide target of a picture that a thread page's script asked for: once the file is downloaded,
 * tells the page (through the event bus, with the page's key) the picture's url and local path
 * (type 1), or that it failed (type 2). Avatars are told as a TypedNameEvent, other pictures as a
 * CategoryEvent.
 */
public class ImageLoadListener extends CustomTarget<File> {

    private final double key;
    private final String url;
    private final boolean avatar;

    public ImageLoadListener(double key, String url, boolean avatar) {
        this.key = key;
        this.url = url;
        this.avatar = avatar;
    }

    @Override
    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
        post(resource.getAbsolutePath(), 1);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        post(null, 2);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }

    private void post(String localPath, int type) {
        EventBus.getInstance().post(avatar ? new TypedNameEvent(key, url, localPath, type) : new CategoryEvent(key, url, localPath, type));
    }
}
