/*
 * Binds the item_engram_comment layout so its six child views can be read as fields. inflate
 * builds the view tree and passes it to bind. bind finds avatar, dateline, message, moreBtn,
 * toReply and username by id and wraps them, with the ConstraintLayout root, in one immutable
 * holder. Callers add getRoot() to the screen and read the fields, with no findViewById calls.
 * bind can also be used alone on a tree inflated elsewhere, as long as every id is present and the
 * root is a ConstraintLayout.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import net.evlafen.app.R;
import net.evlafen.app.widget.engram.EngramTextView;

public final class ItemEngramCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final TextView dateline;

  @NonNull
  public final EngramTextView message;

  @NonNull
  public final AppCompatImageButton moreBtn;

  @NonNull
  public final TextView toReply;

  @NonNull
  public final TextView username;

  /**
   * Private, so instances come only from bind, and only after every child has been found; this is
   * what keeps each public field non-null.
   */
  private ItemEngramCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView avatar, @NonNull TextView dateline,
      @NonNull EngramTextView message, @NonNull AppCompatImageButton moreBtn,
      @NonNull TextView toReply, @NonNull TextView username) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.dateline = dateline;
    this.message = message;
    this.moreBtn = moreBtn;
    this.toReply = toReply;
    this.username = username;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEngramCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEngramCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build matching layout params for the root, and
    // false keeps the root detached; it is attached below only on request. parent must then be
    // non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.item_engram_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEngramCommentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The views are checked in the order listed, and only the first missing one is reported.
    missingId: {
      id = R.id.avatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.dateline;
      TextView dateline = ViewBindings.findChildViewById(rootView, id);
      if (dateline == null) {
        break missingId;
      }

      id = R.id.message;
      EngramTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.moreBtn;
      AppCompatImageButton moreBtn = ViewBindings.findChildViewById(rootView, id);
      if (moreBtn == null) {
        break missingId;
      }

      id = R.id.toReply;
      TextView toReply = ViewBindings.findChildViewById(rootView, id);
      if (toReply == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root element is not a
      // ConstraintLayout.
      return new ItemEngramCommentBinding((ConstraintLayout) rootView, avatar, dateline, message,
          moreBtn, toReply, username);
    }
    // getResourceName returns the full package:type/entry name, so the message says exactly which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
