/*
 * Holds typed references to the views of the item_thread_photo layout so callers do not look each
 * one up. Both inflate overloads end in bind, and bind can also be given a root that is already
 * inflated. bind looks up five required children in a fixed order and throws at the first one it
 * cannot find, so a constructed instance never has a null field.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import net.evlafen.app.R;
import net.evlafen.app.widget.ProgressWheel;

public final class ItemThreadPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final AppCompatImageButton imgdel;

  @NonNull
  public final View layer;

  @NonNull
  public final View layerDrag;

  @NonNull
  public final ProgressWheel pbw;

  private ItemThreadPhotoBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView image,
      @NonNull AppCompatImageButton imgdel, @NonNull View layer, @NonNull View layerDrag,
      @NonNull ProgressWheel pbw) {
    this.rootView = rootView;
    this.image = image;
    this.imgdel = imgdel;
    this.layer = layer;
    this.layerDrag = layerDrag;
    this.pbw = pbw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThreadPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThreadPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false, so parent only supplies layout
    // params. Attaching happens separately below, so bind receives the inflated root whether or
    // not it was attached.
    View root = inflater.inflate(R.layout.item_thread_photo, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null. The one-argument overload passes
      // false, so it never reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThreadPhotoBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it still holds the view that was not
    // found. For example, if image and imgdel exist but layer does not, id is R.id.layer and the
    // message names layer.
    missingId: {
      id = R.id.image;
      ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imgdel;
      AppCompatImageButton imgdel = ViewBindings.findChildViewById(rootView, id);
      if (imgdel == null) {
        break missingId;
      }

      id = R.id.layer;
      View layer = ViewBindings.findChildViewById(rootView, id);
      if (layer == null) {
        break missingId;
      }

      id = R.id.layer_drag;
      View layerDrag = ViewBindings.findChildViewById(rootView, id);
      if (layerDrag == null) {
        break missingId;
      }

      id = R.id.pbw;
      ProgressWheel pbw = ViewBindings.findChildViewById(rootView, id);
      if (pbw == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when all
      // five children were found.
      return new ItemThreadPhotoBinding((ConstraintLayout) rootView, image, imgdel, layer,
          layerDrag, pbw);
    }
    // getResourceName turns the int id into its readable package:type/entry resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
