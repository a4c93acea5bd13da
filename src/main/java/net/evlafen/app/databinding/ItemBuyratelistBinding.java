/*
 * Wraps one inflated item_buyratelist layout, exposing a ShapeableImageView and three TextViews
 * from under a ConstraintLayout root. Either inflate method builds the tree and calls bind. bind
 * checks that all four children exist before constructing the binding, and otherwise throws naming
 * the first absent id.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import net.evlafen.app.R;

public final class ItemBuyratelistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final TextView credit;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView username;

  private ItemBuyratelistBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView avatar, @NonNull TextView credit, @NonNull TextView summary,
      @NonNull TextView username) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.credit = credit;
    this.summary = summary;
    this.username = username;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBuyratelistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBuyratelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent passed and attachToParent false, the root gets that parent's layout params
    // without being added to it.
    View root = inflater.inflate(R.layout.item_buyratelist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBuyratelistBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.credit;
      TextView credit = ViewBindings.findChildViewById(rootView, id);
      if (credit == null) {
        break missingId;
      }

      id = R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // Only reached once avatar, credit, summary and username are all non-null.
      return new ItemBuyratelistBinding((ConstraintLayout) rootView, avatar, credit, summary,
          username);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the full resource name, such as one ending in id/credit, rather than
    // the numeric id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
