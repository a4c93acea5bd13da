/*
 * Exposes the ten required children of the item_preply_comment layout, among them a PreplyTextView
 * message and an AppCompatImageButton, as public final fields next to the ConstraintLayout root.
 * Both inflate overloads build the tree and delegate to bind. bind checks each id in declaration
 * order, avatar first and username last, and throws NullPointerException naming the first one
 * absent. Every lookup must succeed before the constructor runs, so a caller holding an instance
 * can use any field without null checks.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import net.evlafen.app.R;
import net.evlafen.app.widget.preply.PreplyTextView;

public final class ItemPreplyCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final TextView dateline;

  @NonNull
  public final TextView isAuthor1;

  @NonNull
  public final TextView isAuthor2;

  @NonNull
  public final PreplyTextView message;

  @NonNull
  public final AppCompatImageButton moreButton;

  @NonNull
  public final ImageView toReplyTip;

  @NonNull
  public final TextView toReplyUsername;

  @NonNull
  public final TextView toReply;

  @NonNull
  public final TextView username;

  private ItemPreplyCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView avatar, @NonNull TextView dateline,
      @NonNull TextView isAuthor1, @NonNull TextView isAuthor2, @NonNull PreplyTextView message,
      @NonNull AppCompatImageButton moreButton, @NonNull ImageView toReplyTip,
      @NonNull TextView toReplyUsername, @NonNull TextView toReply, @NonNull TextView username) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.dateline = dateline;
    this.isAuthor1 = isAuthor1;
    this.isAuthor2 = isAuthor2;
    this.message = message;
    this.moreButton = moreButton;
    this.toReplyTip = toReplyTip;
    this.toReplyUsername = toReplyUsername;
    this.toReply = toReply;
    this.username = username;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreplyCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the returned root has no parent and no
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreplyCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_preply_comment, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreplyCommentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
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

      // isAuthor1 and isAuthor2 come from the ids isauthor_1 and isauthor_2 and are looked up
      // separately, so either one missing on its own stops the binding.
      id = R.id.isauthor_1;
      TextView isAuthor1 = ViewBindings.findChildViewById(rootView, id);
      if (isAuthor1 == null) {
        break missingId;
      }

      id = R.id.isauthor_2;
      TextView isAuthor2 = ViewBindings.findChildViewById(rootView, id);
      if (isAuthor2 == null) {
        break missingId;
      }

      id = R.id.message;
      PreplyTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The moreButton field is bound from the id moreBtn.
      id = R.id.moreBtn;
      AppCompatImageButton moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.toReplyTip;
      ImageView toReplyTip = ViewBindings.findChildViewById(rootView, id);
      if (toReplyTip == null) {
        break missingId;
      }

      // Three lookups with similar ids follow. toReplyTip and toReplyUsername keep the spelling of
      // their ids, while toReply comes from the lower-case id toreply.
      id = R.id.toReplyUsername;
      TextView toReplyUsername = ViewBindings.findChildViewById(rootView, id);
      if (toReplyUsername == null) {
        break missingId;
      }

      id = R.id.toreply;
      TextView toReply = ViewBindings.findChildViewById(rootView, id);
      if (toReply == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list. Several neighbouring
      // parameters are all TextViews, so swapping two of them would still compile.
      return new ItemPreplyCommentBinding((ConstraintLayout) rootView, avatar, dateline, isAuthor1,
          isAuthor2, message, moreButton, toReplyTip, toReplyUsername, toReply, username);
    }
    // If only toreply is missing, the eight lookups before it succeed, the break leaves id at
    // R.id.toreply, and its resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
