/*
 * Binds the item_follow layout to eight required child views: avatar, name, bio, info and special,
 * plus a button_add group of three made of a LinearLayout, a ProgressWheel and a text. inflate
 * builds the views and passes the root to bind, which looks up every child by a follow_-prefixed
 * ID and creates the instance only after all eight are found. A single missing child stops
 * construction with an exception naming that ID, so callers can use every field without null
 * checks.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import net.evlafen.app.R;
import net.evlafen.app.widget.ProgressWheel;

public final class ItemFollowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final TextView bio;

  /**
   * buttonAdd, buttonAddPb and buttonAddText are three separate views looked up independently;
   * bind does not check how they nest.
   */
  @NonNull
  public final LinearLayout buttonAdd;

  @NonNull
  public final ProgressWheel buttonAddPb;

  @NonNull
  public final TextView buttonAddText;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView special;

  private ItemFollowBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView avatar,
      @NonNull TextView bio, @NonNull LinearLayout buttonAdd, @NonNull ProgressWheel buttonAddPb,
      @NonNull TextView buttonAddText, @NonNull TextView info, @NonNull TextView name,
      @NonNull TextView special) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.bio = bio;
    this.buttonAdd = buttonAdd;
    this.buttonAddPb = buttonAddPb;
    this.buttonAddText = buttonAddText;
    this.info = info;
    this.name = name;
    this.special = special;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFollowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated root as the return value; with true, inflate would
    // return parent and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.item_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFollowBinding bind(@NonNull View rootView) {
    // id keeps the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Field names drop the follow_ prefix of their IDs, and follow_avt is stored as avatar, so
      // search the layout by ID, not by field name.
      id = R.id.follow_avt;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.follow_bio;
      TextView bio = ViewBindings.findChildViewById(rootView, id);
      if (bio == null) {
        break missingId;
      }

      id = R.id.follow_button_add;
      LinearLayout buttonAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
        break missingId;
      }

      id = R.id.follow_button_add_pb;
      ProgressWheel buttonAddPb = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddPb == null) {
        break missingId;
      }

      id = R.id.follow_button_add_text;
      TextView buttonAddText = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddText == null) {
        break missingId;
      }

      id = R.id.follow_info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.follow_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.follow_special;
      TextView special = ViewBindings.findChildViewById(rootView, id);
      if (special == null) {
        break missingId;
      }

      return new ItemFollowBinding((ConstraintLayout) rootView, avatar, bio, buttonAdd, buttonAddPb,
          buttonAddText, info, name, special);
    }
    // id holds the last ID assigned before the break, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
