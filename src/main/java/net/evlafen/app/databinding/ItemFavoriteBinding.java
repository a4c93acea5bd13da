/*
 * Binds the item_favorite layout to five child views: author, date and title texts, a check box
 * and a more button. inflate creates the view tree from the resource and hands its root to bind,
 * which finds each child by ID in a fixed order and builds the instance only when all five exist.
 * The first absent child ends bind with a NullPointerException carrying its resource name.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class ItemFavoriteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView author;

  /**
   * Held as AppCompatCheckBox, so the view under R.id.fav_check must be that type or a subclass
   * for the assignment in bind to succeed.
   */
  @NonNull
  public final AppCompatCheckBox favCheck;

  @NonNull
  public final TextView dateline;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView moreButton;

  private ItemFavoriteBinding(@NonNull ConstraintLayout rootView, @NonNull TextView author,
      @NonNull AppCompatCheckBox favCheck, @NonNull TextView dateline, @NonNull TextView title,
      @NonNull ImageView moreButton) {
    this.rootView = rootView;
    this.author = author;
    this.favCheck = favCheck;
    this.dateline = dateline;
    this.title = title;
    this.moreButton = moreButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent while still
    // returning the root itself for bind.
    View root = inflater.inflate(R.layout.item_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavoriteBinding bind(@NonNull View rootView) {
    // id keeps the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // IDs carry a fav_ prefix that the field names drop, e.g. fav_author is stored in author;
      // more_button is the only one without it.
      id = R.id.fav_author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.fav_check;
      AppCompatCheckBox favCheck = ViewBindings.findChildViewById(rootView, id);
      if (favCheck == null) {
        break missingId;
      }

      id = R.id.fav_dateline;
      TextView dateline = ViewBindings.findChildViewById(rootView, id);
      if (dateline == null) {
        break missingId;
      }

      id = R.id.fav_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.more_button;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      return new ItemFavoriteBinding((ConstraintLayout) rootView, author, favCheck, dateline, title,
          moreButton);
    }
    // Reached only through a break, so id is the first of the five not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
