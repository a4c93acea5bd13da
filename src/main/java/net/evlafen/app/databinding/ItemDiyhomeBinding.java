/*
 * Binds one item_diyhome row: a LinearLayout holding a check box, a forum icon and a forum name.
 * Both inflate overloads inflate the layout and hand its root to bind. bind finds the three
 * children by ID and throws NullPointerException rather than return a partial binding.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class ItemDiyhomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.check; as an AppCompatCheckBox its checked state is read and set directly
   * through this field.
   */
  @NonNull
  public final AppCompatCheckBox check;

  @NonNull
  public final ImageView forumIcon;

  @NonNull
  public final TextView forumName;

  private ItemDiyhomeBinding(@NonNull LinearLayout rootView, @NonNull AppCompatCheckBox check,
      @NonNull ImageView forumIcon, @NonNull TextView forumName) {
    this.rootView = rootView;
    this.check = check;
    this.forumIcon = forumIcon;
    this.forumName = forumName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiyhomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiyhomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached so that root is the row itself; a given parent only lends
    // layout params before addView.
    View root = inflater.inflate(R.layout.item_diyhome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiyhomeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // R.id.check is looked up first, so a root lacking all three children reports check.
      id = R.id.check;
      AppCompatCheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.forum_icon;
      ImageView forumIcon = ViewBindings.findChildViewById(rootView, id);
      if (forumIcon == null) {
        break missingId;
      }

      id = R.id.forum_name;
      TextView forumName = ViewBindings.findChildViewById(rootView, id);
      if (forumName == null) {
        break missingId;
      }

      // The cast matches getRoot's LinearLayout return type; a root of another class fails here.
      return new ItemDiyhomeBinding((LinearLayout) rootView, check, forumIcon, forumName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
