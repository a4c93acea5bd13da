/*
 * Binds the item_thread_photo_insert layout to typed fields: image, imgdel, imginsert, layer and
 * pbw under a ConstraintLayout root. A caller inflates the layout with an inflate overload or
 * hands an existing root to bind, and every path ends in bind. bind checks the five children in a
 * fixed order and returns an instance only if all are present; otherwise it throws naming the
 * first one absent.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import net.evlafen.app.R;
import net.evlafen.app.widget.ProgressWheel;

public final class ItemThreadPhotoInsertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final AppCompatImageButton imgdel;

  @NonNull
  public final TextView imginsert;

  @NonNull
  public final View layer;

  @NonNull
  public final ProgressWheel pbw;

  private ItemThreadPhotoInsertBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView image, @NonNull AppCompatImageButton imgdel,
      @NonNull TextView imginsert, @NonNull View layer, @NonNull ProgressWheel pbw) {
    this.rootView = rootView;
    this.image = image;
    this.imgdel = imgdel;
    this.imginsert = imginsert;
    this.layer = layer;
    this.pbw = pbw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThreadPhotoInsertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThreadPhotoInsertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; parent, if given, only provides layout params, and the
    // addView below performs any attachment.
    View root = inflater.inflate(R.layout.item_thread_photo_insert, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThreadPhotoInsertBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves the labeled block with id set to the lookup that failed. The lookup order
    // therefore decides which id is reported when several are absent: with both imginsert and pbw
    // gone, imginsert is named.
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

      id = R.id.imginsert;
      // findChildViewById is generic, so a view under this id that is not a TextView throws
      // ClassCastException at this assignment instead of returning null.
      TextView imginsert = ViewBindings.findChildViewById(rootView, id);
      if (imginsert == null) {
        break missingId;
      }

      id = R.id.layer;
      View layer = ViewBindings.findChildViewById(rootView, id);
      if (layer == null) {
        break missingId;
      }

      id = R.id.pbw;
      ProgressWheel pbw = ViewBindings.findChildViewById(rootView, id);
      if (pbw == null) {
        break missingId;
      }

      return new ItemThreadPhotoInsertBinding((ConstraintLayout) rootView, image, imgdel,
          imginsert, layer, pbw);
    }
    // Reached only through a break, so id always holds a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
