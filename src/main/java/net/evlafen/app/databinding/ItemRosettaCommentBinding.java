/*
 * Binds an item_rosetta_comment layout, a ConstraintLayout comment row with an avatar, a
 * LinearLayout at comment, and text views for dateline, message, username and three reply views.
 * The three reply ids are separate: toReplyTip, toReplyUsername and toreply, which differ in case
 * and spelling, and each must exist in the layout. bind resolves all eight views in order and
 * builds the instance only when every one is found, so no field of a built binding is null. Both
 * inflate overloads delegate to bind.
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

public final class ItemRosettaCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final LinearLayout commentLayout;

  @NonNull
  public final TextView datelineText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView toReplyTipText;

  @NonNull
  public final TextView toReplyUsernameText;

  @NonNull
  public final TextView toReplyText;

  @NonNull
  public final TextView usernameText;

  private ItemRosettaCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView avatarImage, @NonNull LinearLayout commentLayout,
      @NonNull TextView datelineText, @NonNull TextView messageText,
      @NonNull TextView toReplyTipText, @NonNull TextView toReplyUsernameText,
      @NonNull TextView toReplyText, @NonNull TextView usernameText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.commentLayout = commentLayout;
    this.datelineText = datelineText;
    this.messageText = messageText;
    this.toReplyTipText = toReplyTipText;
    this.toReplyUsernameText = toReplyUsernameText;
    this.toReplyText = toReplyText;
    this.usernameText = usernameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRosettaCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and returns the row detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRosettaCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached by the inflater; it is attached only through the explicit addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_rosetta_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRosettaCommentBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so breaking out on the first null leaves id naming that
    // view; e.g. with message and username both absent, message is reported because it is searched
    // earlier.
    missingId: {
      id = R.id.avatar;
      ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.comment;
      LinearLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.dateline;
      TextView datelineText = ViewBindings.findChildViewById(rootView, id);
      if (datelineText == null) {
        break missingId;
      }

      id = R.id.message;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.toReplyTip;
      TextView toReplyTipText = ViewBindings.findChildViewById(rootView, id);
      if (toReplyTipText == null) {
        break missingId;
      }

      id = R.id.toReplyUsername;
      TextView toReplyUsernameText = ViewBindings.findChildViewById(rootView, id);
      if (toReplyUsernameText == null) {
        break missingId;
      }

      // toreply is an id distinct from toReplyTip and toReplyUsername; all three must be present
      // for bind to succeed.
      id = R.id.toreply;
      TextView toReplyText = ViewBindings.findChildViewById(rootView, id);
      if (toReplyText == null) {
        break missingId;
      }

      id = R.id.username;
      TextView usernameText = ViewBindings.findChildViewById(rootView, id);
      if (usernameText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout after all eight lookups, so a root of another type
      // throws ClassCastException here.
      return new ItemRosettaCommentBinding((ConstraintLayout) rootView, avatarImage, commentLayout,
          datelineText, messageText, toReplyTipText, toReplyUsernameText, toReplyText, usernameText);
    }
    // getResourceName maps the failing id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
