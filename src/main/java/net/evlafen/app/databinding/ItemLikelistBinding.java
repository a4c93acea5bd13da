/*
 * Binds the item_likelist layout, whose root is a ConstraintLayout with an avatar image and two
 * TextViews. The inflate overloads produce the view tree and bind fills the three final fields.
 * bind stops at the first child it cannot find and reports it by resource name.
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

public final class ItemLikelistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final TextView dateline;

  @NonNull
  public final TextView username;

  private ItemLikelistBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView avatar, @NonNull TextView dateline, @NonNull TextView username) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.dateline = dateline;
    this.username = username;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLikelistBinding inflate(@NonNull LayoutInflater inflater) {
    // A parentless inflation; the caller attaches the returned root later if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLikelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still applies the parent's layout params;
    // attaching happens only below, and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_likelist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLikelistBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The avatar field is filled from the view whose id is R.id.avt.
      id = R.id.avt;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.dateline;
      TextView dateline = ViewBindings.findChildViewById(rootView, id);
      if (dateline == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root must be a ConstraintLayout for the
      // cast.
      return new ItemLikelistBinding((ConstraintLayout) rootView, avatar, dateline, username);
    }
    // Because id is reassigned before each lookup, this names the first view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
