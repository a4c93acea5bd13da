/*
 * Loads a drawable through Glide at a view's measured size and sets the result as that view's
 * background. Corners are handled in one of two ways: four separate radii drawn by
 * ShadowBitmapTransformation, or a center crop with one optional uniform radius. Each method
 * registers a one-shot layout-change listener that loads after the next layout, and it also loads
 * at once when the view already has a nonzero measured dimension, so one call can complete twice.
 * Every completion sets the background only if the view's tag under R.id.action_container still
 * equals the tag given to the call, so results whose tag no longer matches are dropped.
 */
package net.evlafen.app.widget.shadowLayout;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.transition.Transition;

import net.evlafen.app.R;

/**
 * Has no fields; the only state a request relies on is the view tag it checks when it completes.
 */
public class GlideShadowBackground {

    /**
     * Branches on the radii: when all four are zero, the drawable is loaded untransformed;
     * otherwise one ShadowBitmapTransformation serves both the listener load and the immediate
     * load. The view must carry a String tag under R.id.action_container by the time a result
     * arrives, because every completion casts that tag and compares it with tag.
     */
    public static void setShadowBackground(final View view, final Drawable drawable, final float topLeftRadius, final float bottomLeftRadius, final float topRightRadius, final float bottomRightRadius, final String tag){
        // The comparison is exact on floats, so a radius of 0.001 counts as rounded and takes the
        // transformation branch.
        if (topLeftRadius == 0 && bottomLeftRadius == 0 && topRightRadius == 0 && bottomRightRadius == 0){
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // The listener removes itself first so it fires once; otherwise every later
                    // layout pass would start another Glide load.
                    view.removeOnLayoutChangeListener(this);
                    // The size is read when the callback runs, so the request targets the laid-out
                    // size rather than the drawable's own size.
                    Glide.with(view)
                            .load(drawable)
                            .override(view.getMeasuredWidth(), view.getMeasuredHeight())
                            .into(new com.bumptech.glide.request.target.CustomTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    // Compares the tag present at completion with the tag captured
                                    // at call time, and discards the result when they differ.
                                    if (((String) view.getTag(R.id.action_container)).equals(tag)) {
                                        view.setBackground(resource);
                                    }
                                }
                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                }
                            });
                }
            });
            // Loads at once when the view is already measured. Either dimension being nonzero is
            // enough, so a 0 by 200 view still loads. The listener above stays registered, so the
            // next layout starts a second load.
            if (view.getMeasuredWidth() != 0 || view.getMeasuredHeight() != 0) {
                Glide.with(view)
                        .load(drawable)
                        .override(view.getMeasuredWidth(), view.getMeasuredHeight())
                        .into(new com.bumptech.glide.request.target.CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                // Like the listener path, this callback sets the background
                                // only if the tag still matches.
                                if (((String) view.getTag(R.id.action_container)).equals(tag)) {
                                    view.setBackground(resource);
                                }
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
            }
        }
        else {
            // Built once and shared by both requests below, so both render the same radii.
            final ShadowBitmapTransformation transformation = new ShadowBitmapTransformation(view.getContext(), topLeftRadius, bottomLeftRadius, topRightRadius, bottomRightRadius);
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    view.removeOnLayoutChangeListener(this);
                    Glide.with(view)
                            .load(drawable)
                            .transform(transformation)
                            .override(view.getMeasuredWidth(), view.getMeasuredHeight())
                            .into(new com.bumptech.glide.request.target.CustomTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    if (((String) view.getTag(R.id.action_container)).equals(tag)) {
                                        view.setBackground(resource);
                                    }
                                }
                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                }
                            });
                }
            });
            // The rounded case takes the same immediate path, so this load and the listener load
            // can both finish and each sets the background.
            if (view.getMeasuredWidth() != 0 || view.getMeasuredHeight() != 0) {
                Glide.with(view)
                        .load(drawable)
                        .transform(transformation)
                        .override(view.getMeasuredWidth(), view.getMeasuredHeight())
                        .into(new com.bumptech.glide.request.target.CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                // The tag check matches the listener path here, as in the
                                // zero-radius branch.
                                if (((String) view.getTag(R.id.action_container)).equals(tag)) {
                                    view.setBackground(resource);
                                }
                            }
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }
                        });
            }
        }
    }

    /**
     * Loads the drawable at the view's measured size with CenterCrop. When radius is nonzero, RoundedCorners is
     * applied after it with the radius cast to int, so 2.7 becomes 2.
     */
    public static void setCornerBackground(final View view, final Drawable drawable, final float radius, final String tag){

        // The comparison is exact: only a radius of exactly 0 uses CenterCrop alone, and any other
        // value goes through RoundedCorners after the int cast.
        if (radius == 0){
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    view.removeOnLayoutChangeListener(this);
                    Glide.with(view)
                            .asDrawable()
                            .load(drawable)
                            .transform(new CenterCrop())
                            .override(view.getMeasuredWidth(), view.getMeasuredHeight())
                            .into(new com.bumptech.glide.request.target.CustomTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    if (((String) view.getTag(R.id.action_container)).equals(tag)) {
                                        view.setBackground(resource);
                                    }
                                }
                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                }
                            });
                }
            });
            // Loads at once when the view is already measured; the listener remains for the next
            // layout pass, so both loads may run.
            if (view.getMeasuredWidth() != 0 || view.getMeasuredHeight() != 0) {
                Glide.with(view)
                        .asDrawable()
                        .load(drawable)
                        .transform(new CenterCrop())
                        .override(view.getMeasuredWidth(), view.getMeasuredHeight())
                        .into(new com.bumptech.glide.request.target.CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                // This callback sets the background only if the tag still matches.
                                if (((String) view.getTag(R.id.action_container)).equals(tag)) {
                                    view.setBackground(resource);
                                }
                            }
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
            }
        }
        else {
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    view.removeOnLayoutChangeListener(this);
                    Glide.with(view)
                            .load(drawable)
                            .transform(new CenterCrop(), new RoundedCorners((int)radius))
                            .override(view.getMeasuredWidth(), view.getMeasuredHeight())
                            .into(new com.bumptech.glide.request.target.CustomTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    if (((String) view.getTag(R.id.action_container)).equals(tag)) {
                                        view.setBackground(resource);
                                    }
                                }
                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                }
                            });
                }
            });
            // Rounded-corner counterpart of the immediate load; it shares the one-shot listener's
            // behavior of possibly loading again after layout.
            if (view.getMeasuredWidth() != 0 || view.getMeasuredHeight() != 0) {
                Glide.with(view)
                        .load(drawable)
                        .transform(new CenterCrop(), new RoundedCorners((int)radius))
                        .override(view.getMeasuredWidth(), view.getMeasuredHeight())
                        .into(new com.bumptech.glide.request.target.CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                // This callback sets the background only if the tag still matches.
                                if (((String) view.getTag(R.id.action_container)).equals(tag)) {
                                    view.setBackground(resource);
                                }
                            }
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }
                        });
            }
        }

    }
}
