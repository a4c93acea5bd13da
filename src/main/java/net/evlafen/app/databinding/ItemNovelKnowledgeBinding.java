/*
 * Binds the item_novel_knowledge layout, which carries twenty child views of several widget types,
 * among them LinearLayout groups, TextViews, image views and a Barrier. inflate creates the tree
 * from the layout and hands the root to bind. bind looks each child up by id in a fixed order and
 * leaves at the first null. Otherwise it passes all twenty with the root to the private
 * constructor. The returned object's fields are final and never null, and getRoot returns the root
 * ConstraintLayout.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import net.evlafen.app.R;
import net.evlafen.app.widget.TintableImageView;

public final class ItemNovelKnowledgeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionBtn;

  /**
   * A constraint Barrier is a helper view that positions itself against the views it references
   * and draws nothing. It is bound from barrier1.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final LinearLayout favBtn;

  @NonNull
  public final LinearLayout likesBtn;

  /**
   * Filled from line1, the same id used for the divider in the other item bindings.
   */
  @NonNull
  public final View divider;

  /**
   * An AppCompatImageButton, unlike the LinearLayout groups bound for the other buttons.
   */
  @NonNull
  public final AppCompatImageButton moreBtn;

  @NonNull
  public final LinearLayout replysBtn;

  @NonNull
  public final TextView author;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final TextView fav;

  /**
   * TintableImageView comes from the app's widget package, and bind needs the view under
   * threadlist_fav_icon to be of that class.
   */
  @NonNull
  public final TintableImageView favIcon;

  /**
   * Bound from threadlist_isrecommend and held as a LinearLayout.
   */
  @NonNull
  public final LinearLayout recommend;

  @NonNull
  public final TextView lastPost;

  @NonNull
  public final TextView likes;

  @NonNull
  public final TintableImageView likesIcon;

  @NonNull
  public final TextView replies;

  @NonNull
  public final ImageView repliesIcon;

  @NonNull
  public final TextView subject;

  @NonNull
  public final TextView summary;

  /**
   * Bound from threadlist_threadImage, not from the threadImage id used in the sticky item
   * bindings.
   */
  @NonNull
  public final ShapeableImageView threadImage;

  /**
   * Takes twenty-one positional arguments, many of the same type. Any change to their order must
   * be repeated in the call at the end of bind, since swapped TextViews still compile.
   */
  private ItemNovelKnowledgeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionBtn, @NonNull Barrier barrier, @NonNull LinearLayout favBtn,
      @NonNull LinearLayout likesBtn, @NonNull View divider,
      @NonNull AppCompatImageButton moreBtn, @NonNull LinearLayout replysBtn,
      @NonNull TextView author, @NonNull ShapeableImageView avatar, @NonNull TextView fav,
      @NonNull TintableImageView favIcon, @NonNull LinearLayout recommend,
      @NonNull TextView lastPost, @NonNull TextView likes, @NonNull TintableImageView likesIcon,
      @NonNull TextView replies, @NonNull ImageView repliesIcon, @NonNull TextView subject,
      @NonNull TextView summary, @NonNull ShapeableImageView threadImage) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.barrier = barrier;
    this.favBtn = favBtn;
    this.likesBtn = likesBtn;
    this.divider = divider;
    this.moreBtn = moreBtn;
    this.replysBtn = replysBtn;
    this.author = author;
    this.avatar = avatar;
    this.fav = fav;
    this.favIcon = favIcon;
    this.recommend = recommend;
    this.lastPost = lastPost;
    this.likes = likes;
    this.likesIcon = likesIcon;
    this.replies = replies;
    this.repliesIcon = repliesIcon;
    this.subject = subject;
    this.summary = summary;
    this.threadImage = threadImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNovelKnowledgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNovelKnowledgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Attaching is done by hand so the root itself,
    // not the parent, reaches bind. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.item_novel_knowledge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNovelKnowledgeBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // Ids are tried in alphabetical order of their names, action_btn first and
      // threadlist_threadImage last. If favBtn and threadlist_summary are both absent, favBtn is
      // reported.
      id = R.id.action_btn;
      LinearLayout actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.barrier1;
      // Each findChildViewById result is cast to the declared type at assignment. A view of
      // another class under this id therefore throws ClassCastException rather than breaking out.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.favBtn;
      LinearLayout favBtn = ViewBindings.findChildViewById(rootView, id);
      if (favBtn == null) {
        break missingId;
      }

      id = R.id.likesBtn;
      LinearLayout likesBtn = ViewBindings.findChildViewById(rootView, id);
      if (likesBtn == null) {
        break missingId;
      }

      id = R.id.line1;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.moreBtn;
      AppCompatImageButton moreBtn = ViewBindings.findChildViewById(rootView, id);
      if (moreBtn == null) {
        break missingId;
      }

      id = R.id.replysBtn;
      LinearLayout replysBtn = ViewBindings.findChildViewById(rootView, id);
      if (replysBtn == null) {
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

      id = R.id.threadlist_fav;
      TextView fav = ViewBindings.findChildViewById(rootView, id);
      if (fav == null) {
        break missingId;
      }

      id = R.id.threadlist_fav_icon;
      TintableImageView favIcon = ViewBindings.findChildViewById(rootView, id);
      if (favIcon == null) {
        break missingId;
      }

      id = R.id.threadlist_isrecommend;
      LinearLayout recommend = ViewBindings.findChildViewById(rootView, id);
      if (recommend == null) {
        break missingId;
      }

      id = R.id.threadlist_lastpost;
      TextView lastPost = ViewBindings.findChildViewById(rootView, id);
      if (lastPost == null) {
        break missingId;
      }

      id = R.id.threadlist_likes;
      TextView likes = ViewBindings.findChildViewById(rootView, id);
      if (likes == null) {
        break missingId;
      }

      id = R.id.threadlist_likes_icon;
      TintableImageView likesIcon = ViewBindings.findChildViewById(rootView, id);
      if (likesIcon == null) {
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

      id = R.id.threadlist_summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.threadlist_threadImage;
      ShapeableImageView threadImage = ViewBindings.findChildViewById(rootView, id);
      if (threadImage == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root cast can still throw ClassCastException
      // if the layout's root is not a ConstraintLayout.
      return new ItemNovelKnowledgeBinding((ConstraintLayout) rootView, actionBtn, barrier, favBtn,
          likesBtn, divider, moreBtn, replysBtn, author, avatar, fav, favIcon, recommend, lastPost,
          likes, likesIcon, replies, repliesIcon, subject, summary, threadImage);
    }
    // With id left at the failing lookup, for instance threadlist_likes_icon, the message carries
    // that view's full resource name including the app package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
