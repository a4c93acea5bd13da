package net.evlafen.app.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import net.evlafen.app.event.CategoryEvent;
import net.evlafen.app.event.TypedNameEvent;

/**
 * Glide target of a picture that a thread page's script asked for: once it is loaded, saves it as
 * a PNG file in the app's cache and tells the page (through the event bus, with the page's key)
 * the picture's url and that file's path (type 1), or that it failed (type 2). Avatars are told as a TypedNameEvent, other pictures as a
 * CategoryEvent.
 */
public class ImageLoadListener extends CustomTarget<Drawable> {

    private final double key;
    private final String url;
    private final boolean avatar;

    public ImageLoadListener(double key, String url, boolean avatar) {
        this.key = key;
        this.url = url;
        this.avatar = avatar;
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        Bitmap bitmap;
        if (resource instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) resource).getBitmap();
        } else {
            bitmap = Bitmap.createBitmap(Math.max(1, resource.getIntrinsicWidth()), Math.max(1, resource.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            resource.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            resource.draw(new Canvas(bitmap));
        }
        try {
            // java.io.tmpdir is the app's cache folder on Android
            File file = File.createTempFile("img", ".png");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            post(file.getAbsolutePath(), 1);
        } catch (IOException e) {
            post(null, 2);
        }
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
