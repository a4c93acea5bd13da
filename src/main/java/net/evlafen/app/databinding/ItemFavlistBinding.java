/*
 * Binds the item_favlist layout to four child views held in final fields. inflate builds the views
 * from the resource and passes the top view to bind; bind can also be called on a view inflated
 * elsewhere. Lookups stop at the first view that is not found, and the thrown exception names its
 * resource ID, so a built instance never has a null field.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class ItemFavlistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView info;

  @NonNull
  public final ImageView numIcon;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ItemFavlistBinding(@NonNull ConstraintLayout rootView, @NonNull TextView desc,
      @NonNull TextView info, @NonNull ImageView numIcon, @NonNull TextView title) {
    this.rootView = rootView;
    this.desc = desc;
    this.info = info;
    this.numIcon = numIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the return value is the layout's root, not parent; attaching,
    // if asked, is done by hand below.
    View root = inflater.inflate(R.layout.item_favlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavlistBinding bind(@NonNull View rootView) {
    // id keeps the view being looked up, so a missing one can be reported by name.
    int id;
    // The four lookups run in the order desc, info, num_icon, title; breaking out skips the
    // constructor and reaches the throw with id naming the first view not found.
    missingId: {
      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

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

      // The cast needs the passed view to be a ConstraintLayout; any other type fails here with
      // ClassCastException even if all four children were found.
      return new ItemFavlistBinding((ConstraintLayout) rootView, desc, info, numIcon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
