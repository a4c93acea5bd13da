/*
 * Binds the item_engram_comment_child layout. It carries the same avatar, dateline, message,
 * moreBtn, toReply and username ids as the comment item, plus a Group (childToreply) and two more
 * TextViews (toReplyTip and toReplyUsername). inflate builds the tree and passes it to bind. bind
 * finds all nine children by id, stops at the first one that is missing and reports it, and
 * otherwise wraps them with the ConstraintLayout root in an immutable holder. The fields are fixed
 * once built, so a rebound row item reuses the same view references.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import net.evlafen.app.R;
import net.evlafen.app.widget.engram.EngramTextView;

public final class ItemEngramCommentChildBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatar;

  /**
   * A ConstraintLayout Group draws nothing itself. Setting its visibility or elevation applies to
   * every view it references, so one call can show or hide that whole set of views.
   */
  @NonNull
  public final Group childToreply;

  @NonNull
  public final TextView dateline;

  @NonNull
  public final EngramTextView message;

  @NonNull
  public final AppCompatImageButton moreBtn;

  @NonNull
  public final TextView toReply;

  @NonNull
  public final TextView toReplyTip;

  @NonNull
  public final TextView toReplyUsername;

  @NonNull
  public final TextView username;

  /**
   * Private, so the only way to get an instance is through bind, after all nine lookups have
   * succeeded. The argument order here must match the call in bind.
   */
  private ItemEngramCommentChildBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView avatar, @NonNull Group childToreply, @NonNull TextView dateline,
      @NonNull EngramTextView message, @NonNull AppCompatImageButton moreBtn,
      @NonNull TextView toReply, @NonNull TextView toReplyTip, @NonNull TextView toReplyUsername,
      @NonNull TextView username) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.childToreply = childToreply;
    this.dateline = dateline;
    this.message = message;
    this.moreBtn = moreBtn;
    this.toReply = toReply;
    this.toReplyTip = toReplyTip;
    this.toReplyUsername = toReplyUsername;
    this.username = username;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEngramCommentChildBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root gets no container layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEngramCommentChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while false keeps the root detached. The root is added
    // below only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_engram_comment_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEngramCommentChildBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in field order, and the first null breaks out with id still naming that view.
    missingId: {
      id = R.id.avatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // The Group is a View in the hierarchy, so it is found by id like any other child and is
      // just as required.
      id = R.id.childToreply;
      Group childToreply = ViewBindings.findChildViewById(rootView, id);
      if (childToreply == null) {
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

      id = R.id.toReplyTip;
      TextView toReplyTip = ViewBindings.findChildViewById(rootView, id);
      if (toReplyTip == null) {
        break missingId;
      }

      id = R.id.toReplyUsername;
      TextView toReplyUsername = ViewBindings.findChildViewById(rootView, id);
      if (toReplyUsername == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemEngramCommentChildBinding((ConstraintLayout) rootView, avatar, childToreply,
          dateline, message, moreBtn, toReply, toReplyTip, toReplyUsername, username);
    }
    // Reached only through a break, so id names the missing view; getResourceName turns it into
    // its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
