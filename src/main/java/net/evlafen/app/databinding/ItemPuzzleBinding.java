/*
 * Holds typed references to the views of the item_puzzle layout, whose root is a ConstraintLayout.
 * Callers reach an instance through the inflate overloads, which inflate item_puzzle and then call
 * bind, or through bind on a root they already hold. bind looks up twenty-nine child views by id,
 * in declaration order, and only when every lookup returns a view does it call the private
 * constructor. Otherwise it throws on the first id not found. Once built, the binding only hands
 * out the same final references. It keeps no other state, so one instance stays tied to one
 * inflated tree.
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

public final class ItemPuzzleBinding implements ViewBinding {
  /**
   * The inflated root, exposed only through getRoot with its ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to R.id.action_btn, the same id that ItemProfileViewthreadBinding stores in a field
   * named action_btn.
   */
  @NonNull
  public final LinearLayout actionBtn;

  /**
   * Barrier is a ConstraintLayout helper class but still a View, so it is found and null-checked
   * the same way as the visible widgets.
   */
  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final LinearLayout favBtn;

  @NonNull
  public final LinearLayout likesBtn;

  /**
   * Declared only as View, so it offers no widget-specific methods without a cast.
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
  public final TextView threadlistFav;

  @NonNull
  public final TintableImageView threadlistFavIcon;

  /**
   * First of three groups (isadapt, iscopy, isori) that share one shape: a LinearLayout field
   * followed by a pair of ImageView fields whose ids end in icon_checked and icon_solving.
   */
  @NonNull
  public final LinearLayout threadlistIsadapt;

  @NonNull
  public final ImageView threadlistIsadaptIconChecked;

  @NonNull
  public final ImageView threadlistIsadaptIconSolving;

  @NonNull
  public final LinearLayout threadlistIscopy;

  @NonNull
  public final ImageView threadlistIscopyIconChecked;

  @NonNull
  public final ImageView threadlistIscopyIconSolving;

  @NonNull
  public final LinearLayout threadlistIsori;

  @NonNull
  public final ImageView threadlistIsoriIconChecked;

  @NonNull
  public final ImageView threadlistIsoriIconSolving;

  /**
   * Unlike the three groups above, this LinearLayout has no icon fields of its own in this
   * binding.
   */
  @NonNull
  public final LinearLayout threadlistIsrecommend;

  @NonNull
  public final TextView threadlistLastpost;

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
   * Private so that bind is the only way to build an instance. Its thirty positional parameters
   * include eleven ImageView-typed ones and seven TextViews, so reordering arguments in the call
   * inside bind would still compile while wiring fields to the wrong views; keep the argument
   * order matched to this parameter list.
   */
  private ItemPuzzleBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout actionBtn,
      @NonNull Barrier barrier1, @NonNull LinearLayout favBtn, @NonNull LinearLayout likesBtn,
      @NonNull View line1, @NonNull AppCompatImageButton moreBtn, @NonNull LinearLayout replysBtn,
      @NonNull TextView threadlistAuthor, @NonNull ShapeableImageView threadlistAvatar,
      @NonNull TextView threadlistFav, @NonNull TintableImageView threadlistFavIcon,
      @NonNull LinearLayout threadlistIsadapt,
      @NonNull ImageView threadlistIsadaptIconChecked,
      @NonNull ImageView threadlistIsadaptIconSolving,
      @NonNull LinearLayout threadlistIscopy,
      @NonNull ImageView threadlistIscopyIconChecked,
      @NonNull ImageView threadlistIscopyIconSolving,
      @NonNull LinearLayout threadlistIsori,
      @NonNull ImageView threadlistIsoriIconChecked,
      @NonNull ImageView threadlistIsoriIconSolving, @NonNull LinearLayout threadlistIsrecommend,
      @NonNull TextView threadlistLastpost, @NonNull TextView threadlistLikes,
      @NonNull TintableImageView threadlistLikesIcon, @NonNull TextView threadlistReplies,
      @NonNull ImageView threadlistRepliesIcon, @NonNull TextView threadlistSubject,
      @NonNull TextView threadlistSummary, @NonNull ShapeableImageView threadlistThreadImage) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.barrier1 = barrier1;
    this.favBtn = favBtn;
    this.likesBtn = likesBtn;
    this.line1 = line1;
    this.moreBtn = moreBtn;
    this.replysBtn = replysBtn;
    this.threadlistAuthor = threadlistAuthor;
    this.threadlistAvatar = threadlistAvatar;
    this.threadlistFav = threadlistFav;
    this.threadlistFavIcon = threadlistFavIcon;
    this.threadlistIsadapt = threadlistIsadapt;
    this.threadlistIsadaptIconChecked = threadlistIsadaptIconChecked;
    this.threadlistIsadaptIconSolving = threadlistIsadaptIconSolving;
    this.threadlistIscopy = threadlistIscopy;
    this.threadlistIscopyIconChecked = threadlistIscopyIconChecked;
    this.threadlistIscopyIconSolving = threadlistIscopyIconSolving;
    this.threadlistIsori = threadlistIsori;
    this.threadlistIsoriIconChecked = threadlistIsoriIconChecked;
    this.threadlistIsoriIconSolving = threadlistIsoriIconSolving;
    this.threadlistIsrecommend = threadlistIsrecommend;
    this.threadlistLastpost = threadlistLastpost;
    this.threadlistLikes = threadlistLikes;
    this.threadlistLikesIcon = threadlistLikesIcon;
    this.threadlistReplies = threadlistReplies;
    this.threadlistRepliesIcon = threadlistRepliesIcon;
    this.threadlistSubject = threadlistSubject;
    this.threadlistSummary = threadlistSummary;
    this.threadlistThreadImage = threadlistThreadImage;
  }

  /**
   * Meets ViewBinding with a ConstraintLayout return type, so callers can use ConstraintLayout
   * methods on the root without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters are not built from any container;
   * prefer the three-argument form when the future parent is known.
   */
  @NonNull
  public static ItemPuzzleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPuzzleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed but attachment is always false here, so the inflater can build layout
    // parameters from parent without adding the view. When attachToParent is true, parent must not
    // be null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.item_puzzle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on both paths, so a layout missing any required id throws here, even after the
    // view has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemPuzzleBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the return and reaching the
    // throw below with id still set to the id that failed.
    missingId: {
      id = R.id.action_btn;
      // findChildViewById searches the descendants of rootView, so these lookups succeed only when
      // rootView is a ViewGroup that contains the ids.
      LinearLayout actionBtn = ViewBindings.findChildViewById(rootView, R.id.action_btn);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.barrier1;
      // The cast to Barrier comes from the assignment target; a view with this id but another
      // class would fail with a ClassCastException rather than the missing-view message.
      Barrier barrier1 = ViewBindings.findChildViewById(rootView, R.id.barrier1);
      if (barrier1 == null) {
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

      // The isadapt, iscopy and isori lookups run container first, then icon_checked, then
      // icon_solving, so a group missing its container is reported by that container's id even if
      // its icons are absent too.
      id = R.id.threadlist_isadapt;
      LinearLayout threadlistIsadapt = ViewBindings.findChildViewById(rootView, R.id.threadlist_isadapt);
      if (threadlistIsadapt == null) {
        break missingId;
      }

      id = R.id.threadlist_isadapt_icon_checked;
      ImageView threadlistIsadaptIconChecked = ViewBindings.findChildViewById(rootView, R.id.threadlist_isadapt_icon_checked);
      if (threadlistIsadaptIconChecked == null) {
        break missingId;
      }

      id = R.id.threadlist_isadapt_icon_solving;
      ImageView threadlistIsadaptIconSolving = ViewBindings.findChildViewById(rootView, R.id.threadlist_isadapt_icon_solving);
      if (threadlistIsadaptIconSolving == null) {
        break missingId;
      }

      id = R.id.threadlist_iscopy;
      LinearLayout threadlistIscopy = ViewBindings.findChildViewById(rootView, R.id.threadlist_iscopy);
      if (threadlistIscopy == null) {
        break missingId;
      }

      id = R.id.threadlist_iscopy_icon_checked;
      ImageView threadlistIscopyIconChecked = ViewBindings.findChildViewById(rootView, R.id.threadlist_iscopy_icon_checked);
      if (threadlistIscopyIconChecked == null) {
        break missingId;
      }

      id = R.id.threadlist_iscopy_icon_solving;
      ImageView threadlistIscopyIconSolving = ViewBindings.findChildViewById(rootView, R.id.threadlist_iscopy_icon_solving);
      if (threadlistIscopyIconSolving == null) {
        break missingId;
      }

      id = R.id.threadlist_isori;
      LinearLayout threadlistIsori = ViewBindings.findChildViewById(rootView, R.id.threadlist_isori);
      if (threadlistIsori == null) {
        break missingId;
      }

      id = R.id.threadlist_isori_icon_checked;
      ImageView threadlistIsoriIconChecked = ViewBindings.findChildViewById(rootView, R.id.threadlist_isori_icon_checked);
      if (threadlistIsoriIconChecked == null) {
        break missingId;
      }

      id = R.id.threadlist_isori_icon_solving;
      ImageView threadlistIsoriIconSolving = ViewBindings.findChildViewById(rootView, R.id.threadlist_isori_icon_solving);
      if (threadlistIsoriIconSolving == null) {
        break missingId;
      }

      id = R.id.threadlist_isrecommend;
      LinearLayout threadlistIsrecommend = ViewBindings.findChildViewById(rootView, R.id.threadlist_isrecommend);
      if (threadlistIsrecommend == null) {
        break missingId;
      }

      id = R.id.threadlist_lastpost;
      TextView threadlistLastpost = ViewBindings.findChildViewById(rootView, R.id.threadlist_lastpost);
      if (threadlistLastpost == null) {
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

      // The cast needs rootView to be a ConstraintLayout; a root of another type can pass all
      // twenty-nine lookups and still fail here with a ClassCastException.
      return new ItemPuzzleBinding((ConstraintLayout) rootView, actionBtn, barrier1, favBtn,
          likesBtn, line1, moreBtn, replysBtn, threadlistAuthor, threadlistAvatar, threadlistFav,
          threadlistFavIcon, threadlistIsadapt, threadlistIsadaptIconChecked,
          threadlistIsadaptIconSolving, threadlistIscopy, threadlistIscopyIconChecked,
          threadlistIscopyIconSolving, threadlistIsori, threadlistIsoriIconChecked,
          threadlistIsoriIconSolving, threadlistIsrecommend, threadlistLastpost, threadlistLikes,
          threadlistLikesIcon, threadlistReplies, threadlistRepliesIcon, threadlistSubject,
          threadlistSummary, threadlistThreadImage);
    }
    // Only the first missing id in lookup order is named: if barrier1 and threadlist_lastpost are
    // both absent, the message names barrier1 and the later lookups never run. getResourceName
    // turns the integer id back into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so it propagates out of bind and out of both inflate
    // methods unless the caller catches that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
