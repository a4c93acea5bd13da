/*
 * Binds the item_notice layout. inflate builds it and passes the root to bind, which finds six
 * children by id and also exposes the root a second time as container. getRoot and container
 * return one and the same ConstraintLayout.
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

import com.google.android.material.imageview.ShapeableImageView;

import net.evlafen.app.R;

public final class ItemNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final TextView dateline;

  /**
   * Not a child view: bind stores the root here, so changes to container change the view getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView quote;

  @NonNull
  public final ImageView typeIcon;

  private ItemNoticeBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ShapeableImageView avatar, @NonNull TextView dateline,
      @NonNull ConstraintLayout container, @NonNull TextView message, @NonNull TextView quote,
      @NonNull ImageView typeIcon) {
    this.rootView = rootView;
    this.divider = divider;
    this.avatar = avatar;
    this.dateline = dateline;
    this.container = container;
    this.message = message;
    this.quote = quote;
    this.typeIcon = typeIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to obtain layout parameters. Attaching is left to addView so the
    // returned view is the item root, not the parent.
    View root = inflater.inflate(R.layout.item_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoticeBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // Lookup order decides which view is reported: with line1 and notice_quote both absent, the
      // exception names line1.
      id = R.id.line1;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The avatar is found under notice_avt.
      id = R.id.notice_avt;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.notice_dateline;
      TextView dateline = ViewBindings.findChildViewById(rootView, id);
      if (dateline == null) {
        break missingId;
      }

      // The root view itself is also exposed as the container.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // The container cast above has already run, so a root that is not a ConstraintLayout fails
      // with ClassCastException before message, quote or typeIcon are checked.
      id = R.id.notice_message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.notice_quote;
      TextView quote = ViewBindings.findChildViewById(rootView, id);
      if (quote == null) {
        break missingId;
      }

      id = R.id.notice_typeicon;
      ImageView typeIcon = ViewBindings.findChildViewById(rootView, id);
      if (typeIcon == null) {
        break missingId;
      }

      // rootView and container are the same object, cast twice.
      return new ItemNoticeBinding((ConstraintLayout) rootView, divider, avatar, dateline,
          container, message, quote, typeIcon);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
