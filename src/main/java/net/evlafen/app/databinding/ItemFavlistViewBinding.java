/*
 * Binds the item_favlist_view layout: the top view plus the info, num_icon, title and toFav
 * children, the last one held as an image button. Views come either from inflate, which builds the
 * layout and forwards its root, or from a caller's own view passed to bind. Lookup fails fast on
 * the first child not found, throwing with that child's resource name instead of returning a
 * binding with gaps.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class ItemFavlistViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView info;

  @NonNull
  public final ImageView numIcon;

  @NonNull
  public final TextView title;

  /**
   * The field name differs from its ID: bind finds it under R.id.toFav, so searching the layout
   * for toFavButton finds nothing.
   */
  @NonNull
  public final AppCompatImageButton toFavButton;

  private ItemFavlistViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView info,
      @NonNull ImageView numIcon, @NonNull TextView title,
      @NonNull AppCompatImageButton toFavButton) {
    this.rootView = rootView;
    this.info = info;
    this.numIcon = numIcon;
    this.title = title;
    this.toFavButton = toFavButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavlistViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavlistViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_favlist_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavlistViewBinding bind(@NonNull View rootView) {
    // id keeps the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.num_icon;
      ImageView numIcon = ViewBindings.findChildViewById(rootView, id);
      if (numIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // If this lookup fails, the three earlier ones have already succeeded, and the message names
      // toFav.
      id = R.id.toFav;
      AppCompatImageButton toFavButton = ViewBindings.findChildViewById(rootView, id);
      if (toFavButton == null) {
        break missingId;
      }

      return new ItemFavlistViewBinding((ConstraintLayout) rootView, info, numIcon, title,
          toFavButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
