/*
 * Holds the ten child views of one item_collection_view row, under a ConstraintLayout root, so
 * callers can fill author, avatar, dateline, image, subject and the recommend and reply counters
 * without repeated lookups. Both inflate overloads funnel into bind. bind resolves every child
 * before the private constructor runs, so a built instance never holds a null field.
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

public final class ItemCollectionViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.bottom1 and typed as a plain View, so only View methods are available without
   * a cast.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView author;

  /**
   * Bound from R.id.collection_avt; it is a ShapeableImageView, like image.
   */
  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final TextView dateline;

  /**
   * Bound from R.id.collection_img, a second ShapeableImageView separate from avatar.
   */
  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final TextView recommends;

  /**
   * Bound from R.id.collection_recommends_icon; it is a plain ImageView, unlike the two shapeable
   * images.
   */
  @NonNull
  public final ImageView recommendsIcon;

  @NonNull
  public final TextView replies;

  @NonNull
  public final ImageView repliesIcon;

  @NonNull
  public final TextView subject;

  private ItemCollectionViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDivider, @NonNull TextView author, @NonNull ShapeableImageView avatar,
      @NonNull TextView dateline, @NonNull ShapeableImageView image,
      @NonNull TextView recommends, @NonNull ImageView recommendsIcon,
      @NonNull TextView replies, @NonNull ImageView repliesIcon, @NonNull TextView subject) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.author = author;
    this.avatar = avatar;
    this.dateline = dateline;
    this.image = image;
    this.recommends = recommends;
    this.recommendsIcon = recommendsIcon;
    this.replies = replies;
    this.repliesIcon = repliesIcon;
    this.subject = subject;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectionViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater drops the root's XML layout attributes, so whoever adds
    // this row to a container supplies its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still lets the parent build layout params from the
    // XML. Root stays the inflated layout itself, and attaching afterwards hands bind the row
    // rather than the parent.
    View root = inflater.inflate(R.layout.item_collection_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectionViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The lookup order decides which ID is reported when several are missing: if both bottom1
      // and collection_subject are absent, id still holds R.id.bottom1 when the break fires, so
      // only bottom1 is named.
      id = R.id.bottom1;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.collection_author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.collection_avt;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.collection_dateline;
      TextView dateline = ViewBindings.findChildViewById(rootView, id);
      if (dateline == null) {
        break missingId;
      }

      id = R.id.collection_img;
      ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.collection_recommends;
      TextView recommends = ViewBindings.findChildViewById(rootView, id);
      if (recommends == null) {
        break missingId;
      }

      id = R.id.collection_recommends_icon;
      ImageView recommendsIcon = ViewBindings.findChildViewById(rootView, id);
      if (recommendsIcon == null) {
        break missingId;
      }

      id = R.id.collection_replies;
      TextView replies = ViewBindings.findChildViewById(rootView, id);
      if (replies == null) {
        break missingId;
      }

      id = R.id.collection_replies_icon;
      ImageView repliesIcon = ViewBindings.findChildViewById(rootView, id);
      if (repliesIcon == null) {
        break missingId;
      }

      id = R.id.collection_subject;
      TextView subject = ViewBindings.findChildViewById(rootView, id);
      if (subject == null) {
        break missingId;
      }

      // Several arguments share a type (five TextViews, two ShapeableImageViews, two ImageViews),
      // so swapped arguments would still compile yet put fields on the wrong views; the order must
      // match the constructor.
      return new ItemCollectionViewBinding((ConstraintLayout) rootView, bottomDivider, author,
          avatar, dateline, image, recommends, recommendsIcon, replies, repliesIcon, subject);
    }
    // getResourceName returns a package:id/entry string, so a missing collection_img gives a
    // message ending in id/collection_img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
