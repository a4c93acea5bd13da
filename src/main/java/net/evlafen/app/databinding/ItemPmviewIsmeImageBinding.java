/*
 * Binds the item_pmview_isme_image layout to a holder with its ConstraintLayout root and two
 * ImageView children, avatar and layoutImage. Inflating goes through bind, which resolves each
 * child by id in order and throws NullPointerException naming the first one missing.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class ItemPmviewIsmeImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Unlike in ItemPmviewImageBinding, these fields are typed as ImageView, so callers get no
   * ShapeableImageView methods through them even if the views are of that subclass.
   */
  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView layoutImage;

  private ItemPmviewIsmeImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatar, @NonNull ImageView layoutImage) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.layoutImage = layoutImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPmviewIsmeImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPmviewIsmeImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with a parent but no attachment gives the root parent-based layout parameters
    // without adding it. addView below adds it only when asked.
    View root = inflater.inflate(R.layout.item_pmview_isme_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPmviewIsmeImageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.layout_image;
      ImageView layoutImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage == null) {
        break missingId;
      }

      // Reaching this line means both lookups succeeded. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemPmviewIsmeImageBinding((ConstraintLayout) rootView, avatar, layoutImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
