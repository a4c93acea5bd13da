/*
 * Binds the item_luckypost layout, whose root is a ConstraintLayout with three TextViews and an
 * ImageView. inflate builds the tree and bind fetches dateline, event, img and username in that
 * order. Any missing one ends binding with an exception naming it.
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

public final class ItemLuckypostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dateline;

  @NonNull
  public final TextView event;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView username;

  private ItemLuckypostBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dateline,
      @NonNull TextView event, @NonNull ImageView img, @NonNull TextView username) {
    this.rootView = rootView;
    this.dateline = dateline;
    this.event = event;
    this.img = img;
    this.username = username;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLuckypostBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation; the caller gets an unattached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLuckypostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching follows below when requested and requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_luckypost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLuckypostBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every search, so the labeled break carries the id of the first view not
    // found.
    missingId: {
      id = R.id.dateline;
      TextView dateline = ViewBindings.findChildViewById(rootView, id);
      if (dateline == null) {
        break missingId;
      }

      id = R.id.event;
      TextView event = ViewBindings.findChildViewById(rootView, id);
      if (event == null) {
        break missingId;
      }

      id = R.id.img;
      // img is typed as a plain ImageView, so the layout's view with this id must be an ImageView
      // or a subclass of it.
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // All four children were found; the root must be a ConstraintLayout for the cast to succeed.
      return new ItemLuckypostBinding((ConstraintLayout) rootView, dateline, event, img, username);
    }
    // For example, a layout lacking event fails after dateline was found, and the message shows
    // event's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
