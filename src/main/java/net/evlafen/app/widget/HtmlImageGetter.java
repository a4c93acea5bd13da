/*
 * Supplies drawables to Html.fromHtml for img tags. getDrawable returns an empty UrlDrawable at
 * once and starts a Glide bitmap load. When the bitmap arrives, the holder gets the picture and
 * its bounds, and the text view sets its text again so it is measured and drawn anew.
 */
package net.evlafen.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads the pictures of an HTML text with Glide: each shows as an empty box at first, then as the
 * picture, scaled down to the text view's width, once it has loaded.
 */
public class HtmlImageGetter implements Html.ImageGetter {

    private final Context context;
    private final TextView textView;

    public HtmlImageGetter(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        final UrlDrawable holder = new UrlDrawable();
        Glide.with(context).asBitmap().load(source).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                int maxWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                // Only pictures wider than the view's content width shrink. With a content width
                // of 600 and a 1200×800 bitmap, the scale is 0.5 and the bounds are 600×400.
                // Before layout the width is 0 or less, and the picture keeps its own size.
                float scale = maxWidth > 0 && bitmap.getWidth() > maxWidth ? maxWidth / (float) bitmap.getWidth() : 1f;
                Drawable picture = new BitmapDrawable(context.getResources(), bitmap);
                picture.setBounds(0, 0, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale));
                holder.drawable = picture;
                holder.setBounds(picture.getBounds());
                // Setting the same text again makes the view redo its layout with the holder's new
                // bounds. The holder starts with empty bounds, so it takes no room until then.
                textView.setText(textView.getText());
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        return holder;
    }

    /** Stands for a picture until it has loaded. */
    private static class UrlDrawable extends ColorDrawable {
        Drawable drawable;

        /**
         * This override skips ColorDrawable's own fill, so the holder paints nothing until the
         * picture is set.
         */
        @Override
        public void draw(@NonNull Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}
