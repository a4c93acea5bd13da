/*
 * Binds the item_engram_photo layout so it can be read as four fields: image, imgDel, layer and
 * progressWheel. inflate builds the tree and passes it to bind. bind finds each child by id in
 * that order, throws naming the first one missing, and otherwise wraps them with the
 * ConstraintLayout root. Some field names differ from their ids: imgDel comes from imgdel and
 * progressWheel from pbw.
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

public final class ItemEngramPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final AppCompatImageButton imgDel;

  /**
   * Typed as plain View, so any kind of view with the layer id passes the lookup.
   */
  @NonNull
  public final View layer;

  @NonNull
  public final ProgressWheel progressWheel;

  /**
   * Private, so instances exist only after bind has found all four children; the argument order
   * must match the call in bind.
   */
  private ItemEngramPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView image, @NonNull AppCompatImageButton imgDel, @NonNull View layer,
      @NonNull ProgressWheel progressWheel) {
    this.rootView = rootView;
    this.image = image;
    this.imgDel = imgDel;
    this.layer = layer;
    this.progressWheel = progressWheel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEngramPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEngramPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching. The root is added below only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_engram_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEngramPhotoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.image;
      ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The id is imgdel, not imgDel; the lookup matches R.id exactly, so a rename in the layout
      // must also change this line.
      id = R.id.imgdel;
      AppCompatImageButton imgDel = ViewBindings.findChildViewById(rootView, id);
      if (imgDel == null) {
        break missingId;
      }

      id = R.id.layer;
      View layer = ViewBindings.findChildViewById(rootView, id);
      if (layer == null) {
        break missingId;
      }

      // progressWheel is found by the id pbw; a layout without that id fails here, even though no
      // view named progressWheel is involved.
      id = R.id.pbw;
      ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemEngramPhotoBinding((ConstraintLayout) rootView, image, imgDel, layer,
          progressWheel);
    }
    // id still holds the lookup that failed, and getResourceName gives its full package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
