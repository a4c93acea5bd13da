/*
 * Holds typed references to the views of the item_profile_viewthread layout, whose root is a
 * LinearLayout. Both inflate methods end in bind, and callers that already have an inflated root
 * can call bind directly. bind looks up nineteen child views by id in a fixed order and passes
 * them, with the root, to the private constructor, so an instance exists only when every one of
 * them was found. After that every field is final and never reassigned, so callers read the views
 * from the fields instead of searching the tree again.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import net.evlafen.app.R;
import net.evlafen.app.widget.TintableImageView;

public final class ItemProfileViewthreadBinding implements ViewBinding {
  /**
   * The inflated root itself, kept private and reached only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound to R.id.action_btn; its name keeps the underscore of the id, while ItemPuzzleBinding
   * names its field for the same id actionBtn.
   */
  @NonNull
  public final LinearLayout action_btn;

  @NonNull
  public final LinearLayout favBtn;

  @NonNull
  public final LinearLayout likesBtn;

  /**
   * Declared only as View, so callers get no widget-specific methods from it without a cast.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final AppCompatImageButton moreBtn;

  @NonNull
  public final LinearLayout replysBtn;

  @NonNull
  public final TextView threadlistAuthor;

  @NonNull
  public final ShapeableImageView threadlistAvatar;

  @NonNull
  public final TextView threadlistDateline;

  @NonNull
  public final TextView threadlistFav;

  @NonNull
  public final TintableImageView threadlistFavIcon;

  @NonNull
  public final TextView threadlistFname;

  @NonNull
  public final TextView threadlistLikes;

  @NonNull
  public final TintableImageView threadlistLikesIcon;

  @NonNull
  public final TextView threadlistReplies;

  @NonNull
  public final ImageView threadlistRepliesIcon;

  @NonNull
  public final TextView threadlistSubject;

  @NonNull
  public final TextView threadlistSummary;

  @NonNull
  public final ShapeableImageView threadlistThreadImage;

  /**
   * Private so that bind is the only way to build an instance. Arguments are positional and many
   * share a type (nine TextViews), so swapping two in the call inside bind would still compile but
   * bind fields to the wrong views.
   */
  private ItemProfileViewthreadBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout action_btn, @NonNull LinearLayout favBtn,
      @NonNull LinearLayout likesBtn, @NonNull View line1, @NonNull AppCompatImageButton moreBtn,
      @NonNull LinearLayout replysBtn, @NonNull TextView threadlistAuthor,
      @NonNull ShapeableImageView threadlistAvatar, @NonNull TextView threadlistDateline,
      @NonNull TextView threadlistFav, @NonNull TintableImageView threadlistFavIcon,
      @NonNull TextView threadlistFname, @NonNull TextView threadlistLikes,
      @NonNull TintableImageView threadlistLikesIcon, @NonNull TextView threadlistReplies,
      @NonNull ImageView threadlistRepliesIcon, @NonNull TextView threadlistSubject,
      @NonNull TextView threadlistSummary, @NonNull ShapeableImageView threadlistThreadImage) {
    this.rootView = rootView;
    this.action_btn = action_btn;
    this.favBtn = favBtn;
    this.likesBtn = likesBtn;
    this.line1 = line1;
    this.moreBtn = moreBtn;
    this.replysBtn = replysBtn;
    this.threadlistAuthor = threadlistAuthor;
    this.threadlistAvatar = threadlistAvatar;
    this.threadlistDateline = threadlistDateline;
    this.threadlistFav = threadlistFav;
    this.threadlistFavIcon = threadlistFavIcon;
    this.threadlistFname = threadlistFname;
    this.threadlistLikes = threadlistLikes;
    this.threadlistLikesIcon = threadlistLikesIcon;
    this.threadlistReplies = threadlistReplies;
    this.threadlistRepliesIcon = threadlistRepliesIcon;
    this.threadlistSubject = threadlistSubject;
    this.threadlistSummary = threadlistSummary;
    this.threadlistThreadImage = threadlistThreadImage;
  }

  /**
   * Meets ViewBinding with a LinearLayout return type, so callers can use LinearLayout methods on
   * the root without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters are not built from any container; use
   * the three-argument form when the future parent is known.
   */
  @NonNull
  public static ItemProfileViewthreadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileViewthreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed while attachment is always false: the inflater can build layout
    // parameters from parent without adding the view, and attachment happens below only when
    // asked. When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.item_profile_viewthread, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on both paths, so a layout lacking a required id throws here, even after the view
    // was already added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemProfileViewthreadBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the return and reaching the throw
    // below with id still holding the id that failed.
    missingId: {
      id = R.id.action_btn;
      // findChildViewById searches the descendants of rootView, so these lookups succeed only when
      // rootView is a ViewGroup containing the ids.
      LinearLayout action_btn = ViewBindings.findChildViewById(rootView, R.id.action_btn);
      if (action_btn == null) {
        break missingId;
      }

      id = R.id.favBtn;
      LinearLayout favBtn = ViewBindings.findChildViewById(rootView, R.id.favBtn);
      if (favBtn == null) {
        break missingId;
      }

      id = R.id.likesBtn;
      LinearLayout likesBtn = ViewBindings.findChildViewById(rootView, R.id.likesBtn);
      if (likesBtn == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, R.id.line1);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.moreBtn;
      AppCompatImageButton moreBtn = ViewBindings.findChildViewById(rootView, R.id.moreBtn);
      if (moreBtn == null) {
        break missingId;
      }

      id = R.id.replysBtn;
      LinearLayout replysBtn = ViewBindings.findChildViewById(rootView, R.id.replysBtn);
      if (replysBtn == null) {
        break missingId;
      }

      id = R.id.threadlist_author;
      TextView threadlistAuthor = ViewBindings.findChildViewById(rootView, R.id.threadlist_author);
      if (threadlistAuthor == null) {
        break missingId;
      }

      id = R.id.threadlist_avatar;
      ShapeableImageView threadlistAvatar = ViewBindings.findChildViewById(rootView, R.id.threadlist_avatar);
      if (threadlistAvatar == null) {
        break missingId;
      }

      id = R.id.threadlist_dateline;
      TextView threadlistDateline = ViewBindings.findChildViewById(rootView, R.id.threadlist_dateline);
      if (threadlistDateline == null) {
        break missingId;
      }

      id = R.id.threadlist_fav;
      TextView threadlistFav = ViewBindings.findChildViewById(rootView, R.id.threadlist_fav);
      if (threadlistFav == null) {
        break missingId;
      }

      id = R.id.threadlist_fav_icon;
      TintableImageView threadlistFavIcon = ViewBindings.findChildViewById(rootView, R.id.threadlist_fav_icon);
      if (threadlistFavIcon == null) {
        break missingId;
      }

      id = R.id.threadlist_fname;
      TextView threadlistFname = ViewBindings.findChildViewById(rootView, R.id.threadlist_fname);
      if (threadlistFname == null) {
        break missingId;
      }

      id = R.id.threadlist_likes;
      TextView threadlistLikes = ViewBindings.findChildViewById(rootView, R.id.threadlist_likes);
      if (threadlistLikes == null) {
        break missingId;
      }

      id = R.id.threadlist_likes_icon;
      TintableImageView threadlistLikesIcon = ViewBindings.findChildViewById(rootView, R.id.threadlist_likes_icon);
      if (threadlistLikesIcon == null) {
        break missingId;
      }

      id = R.id.threadlist_replies;
      TextView threadlistReplies = ViewBindings.findChildViewById(rootView, R.id.threadlist_replies);
      if (threadlistReplies == null) {
        break missingId;
      }

      id = R.id.threadlist_replies_icon;
      ImageView threadlistRepliesIcon = ViewBindings.findChildViewById(rootView, R.id.threadlist_replies_icon);
      if (threadlistRepliesIcon == null) {
        break missingId;
      }

      id = R.id.threadlist_subject;
      TextView threadlistSubject = ViewBindings.findChildViewById(rootView, R.id.threadlist_subject);
      if (threadlistSubject == null) {
        break missingId;
      }

      id = R.id.threadlist_summary;
      TextView threadlistSummary = ViewBindings.findChildViewById(rootView, R.id.threadlist_summary);
      if (threadlistSummary == null) {
        break missingId;
      }

      id = R.id.threadlist_threadImage;
      ShapeableImageView threadlistThreadImage = ViewBindings.findChildViewById(rootView, R.id.threadlist_threadImage);
      if (threadlistThreadImage == null) {
        break missingId;
      }

      // The cast needs rootView to be a LinearLayout; a root of another type can pass every lookup
      // above and still fail here with a ClassCastException instead of the missing-view message.
      return new ItemProfileViewthreadBinding((LinearLayout) rootView, action_btn, favBtn,
          likesBtn, line1, moreBtn, replysBtn, threadlistAuthor, threadlistAvatar, threadlistDateline,
          threadlistFav, threadlistFavIcon, threadlistFname, threadlistLikes, threadlistLikesIcon,
          threadlistReplies, threadlistRepliesIcon, threadlistSubject, threadlistSummary,
          threadlistThreadImage);
    }
    // Lookups stop at the first miss, so only the earliest missing id in the order above is
    // reported: with threadlist_fname and threadlist_summary both absent, the message names
    // threadlist_fname. getResourceName turns the integer id back into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Because this is a NullPointerException, it propagates out of bind and out of both inflate
    // methods unless the caller catches that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
