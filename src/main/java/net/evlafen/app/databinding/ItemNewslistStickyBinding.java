/*
 * Binds the item_newslist_sticky layout to typed fields. inflate builds the view tree and hands
 * its root to bind, which looks up eight child views by id and passes them with the root to the
 * private constructor. Since bind is the constructor's only caller, a returned object holds every
 * view. Its fields are final, so they point at the same views for the object's whole lifetime.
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

public final class ItemNewslistStickyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the view whose id is line1. It is held as a plain View, so callers get no widget
   * methods without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ShapeableImageView threadImage;

  @NonNull
  public final TextView lastPost;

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
   * Private so that instances come only from bind, after every argument has passed its null check.
   */
  private ItemNewslistStickyBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ShapeableImageView threadImage, @NonNull TextView lastPost,
      @NonNull TextView replies, @NonNull ImageView repliesIcon, @NonNull TextView subject,
      @NonNull TextView views, @NonNull ImageView viewsIcon) {
    this.rootView = rootView;
    this.divider = divider;
    this.threadImage = threadImage;
    this.lastPost = lastPost;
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
  public static ItemNewslistStickyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewslistStickyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent but never attaching lets it build the root's layout
    // parameters from that parent while returning the inflated root rather than the parent, which
    // is what bind needs. Attaching then happens by hand, and a true flag with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_newslist_sticky, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewslistStickyBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // id is set before each lookup, so after a break the code below the block reads exactly the
      // id that failed.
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

      id = R.id.threadlist_lastpost;
      TextView lastPost = ViewBindings.findChildViewById(rootView, id);
      if (lastPost == null) {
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

      // The cast throws ClassCastException when the root is not a ConstraintLayout, even if all
      // eight children were found.
      return new ItemNewslistStickyBinding((ConstraintLayout) rootView, divider, threadImage,
          lastPost, replies, repliesIcon, subject, views, viewsIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
