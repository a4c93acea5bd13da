/*
 * Binds the item_newslist_sticky_puzzle layout to typed fields in the same way as the plain sticky
 * item binding, with author, avatar and message added to its views. inflate turns the layout into
 * a view tree and passes the root to bind. bind finds eleven children by id, stops at the first
 * absent one, and calls the private constructor only when all are found. A caller that gets an
 * object back can therefore use every field without null checks.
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

public final class ItemNewslistStickyPuzzleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ShapeableImageView threadImage;

  @NonNull
  public final TextView author;

  /**
   * Comes from threadlist_avatar and, like threadImage, is a ShapeableImageView rather than a
   * plain ImageView.
   */
  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final TextView lastPost;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView replies;

  @NonNull
  public final ImageView repliesIcon;

  @NonNull
  public final TextView subject;

  @NonNull
  public final TextView views;

  @NonNull
  public final ImageView viewsIcon;

  /**
   * Arguments are positional and six of them are TextViews, so any reordering here must be
   * mirrored in the call inside bind. Otherwise views land in the wrong fields without a compile
   * error.
   */
  private ItemNewslistStickyPuzzleBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ShapeableImageView threadImage, @NonNull TextView author,
      @NonNull ShapeableImageView avatar, @NonNull TextView lastPost, @NonNull TextView message,
      @NonNull TextView replies, @NonNull ImageView repliesIcon, @NonNull TextView subject,
      @NonNull TextView views, @NonNull ImageView viewsIcon) {
    this.rootView = rootView;
    this.divider = divider;
    this.threadImage = threadImage;
    this.author = author;
    this.avatar = avatar;
    this.lastPost = lastPost;
    this.message = message;
    this.replies = replies;
    this.repliesIcon = repliesIcon;
    this.subject = subject;
    this.views = views;
    this.viewsIcon = viewsIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewslistStickyPuzzleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout parameters from, so the root's
    // layout_ attributes are dropped. A later addView gives it the parent's defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewslistStickyPuzzleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_newslist_sticky_puzzle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewslistStickyPuzzleBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // Lookups run in this fixed order, so if both threadlist_author and threadlist_views are
      // absent, only threadlist_author is named in the exception.
      id = R.id.line1;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.threadImage;
      ShapeableImageView threadImage = ViewBindings.findChildViewById(rootView, id);
      if (threadImage == null) {
        break missingId;
      }

      id = R.id.threadlist_author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.threadlist_avatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.threadlist_lastpost;
      TextView lastPost = ViewBindings.findChildViewById(rootView, id);
      if (lastPost == null) {
        break missingId;
      }

      id = R.id.threadlist_message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.threadlist_replies;
      TextView replies = ViewBindings.findChildViewById(rootView, id);
      if (replies == null) {
        break missingId;
      }

      id = R.id.threadlist_replies_icon;
      ImageView repliesIcon = ViewBindings.findChildViewById(rootView, id);
      if (repliesIcon == null) {
        break missingId;
      }

      id = R.id.threadlist_subject;
      TextView subject = ViewBindings.findChildViewById(rootView, id);
      if (subject == null) {
        break missingId;
      }

      id = R.id.threadlist_views;
      TextView views = ViewBindings.findChildViewById(rootView, id);
      if (views == null) {
        break missingId;
      }

      id = R.id.threadlist_views_icon;
      ImageView viewsIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewsIcon == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeeded. The cast still throws ClassCastException
      // if the layout's root is not a ConstraintLayout.
      return new ItemNewslistStickyPuzzleBinding((ConstraintLayout) rootView, divider, threadImage,
          author, avatar, lastPost, message, replies, repliesIcon, subject, views, viewsIcon);
    }
    // getResourceName returns the package:type/entry form, so a missing message view yields the
    // app's package name followed by :id/threadlist_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
