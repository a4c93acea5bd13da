/*
 * Binds the item_engramlist layout by finding 25 child views by id and holding them, with the
 * ConstraintLayout root, as non-null public fields. inflate builds the tree and passes it to bind.
 * bind looks the children up one after another, stops at the first that is missing and reports it,
 * and otherwise passes all of them to the private constructor. Every view is required. That
 * includes the two nested card layouts and the views inside them, so any layout variant must
 * contain every id even if some views are kept hidden. Several field names come from snake_case or
 * lower-case ids, such as bili_bvid, engramimg and share_button.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import net.evlafen.app.R;
import net.evlafen.app.widget.NineGridView.NineGridView;
import net.evlafen.app.widget.TintableImageView;
import net.evlafen.app.widget.engram.EngramTextView;

public final class ItemEngramlistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final TextView biliBvid;

  @NonNull
  public final ShapeableImageView biliPic;

  @NonNull
  public final TextView biliSubject;

  /**
   * A nested ConstraintLayout; its own children (bili_pic, bili_subject, bili_bvid) are still
   * found from rootView, because the lookup searches below each direct child of the root.
   */
  @NonNull
  public final ConstraintLayout bilibiliCard;

  @NonNull
  public final TextView dateline;

  @NonNull
  public final NineGridView engramImg;

  @NonNull
  public final TextView likes;

  @NonNull
  public final LinearLayout likesBtn;

  @NonNull
  public final TintableImageView likesIcon;

  /**
   * Typed as plain View, so any kind of view with the line1 id satisfies the lookup.
   */
  @NonNull
  public final View line1;

  /**
   * Like bilibiliCard, a nested ConstraintLayout whose inner views are bound as separate fields
   * found from the root.
   */
  @NonNull
  public final ConstraintLayout linkCard;

  @NonNull
  public final TextView linkHost;

  @NonNull
  public final ImageView linkHostIcon;

  @NonNull
  public final ImageView linkIcon;

  @NonNull
  public final TextView linkSubject;

  @NonNull
  public final EngramTextView message;

  @NonNull
  public final AppCompatImageButton moreBtn;

  @NonNull
  public final ImageView pmSticker;

  @NonNull
  public final TextView replys;

  @NonNull
  public final LinearLayout replysBtn;

  @NonNull
  public final ImageView replysIcon;

  /**
   * shareBtn (a LinearLayout with id shareBtn) and shareButton (an ImageView with id share_button)
   * are two different views looked up by two different ids.
   */
  @NonNull
  public final LinearLayout shareBtn;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final TextView username;

  /**
   * Private, so instances exist only after all 25 lookups succeed. The 26 arguments are positional
   * and many share a type, so the order must match the call in bind exactly; a swap between two
   * TextViews would still compile.
   */
  private ItemEngramlistBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView avatar, @NonNull TextView biliBvid,
      @NonNull ShapeableImageView biliPic, @NonNull TextView biliSubject,
      @NonNull ConstraintLayout bilibiliCard, @NonNull TextView dateline,
      @NonNull NineGridView engramImg, @NonNull TextView likes, @NonNull LinearLayout likesBtn,
      @NonNull TintableImageView likesIcon, @NonNull View line1, @NonNull ConstraintLayout linkCard,
      @NonNull TextView linkHost, @NonNull ImageView linkHostIcon, @NonNull ImageView linkIcon,
      @NonNull TextView linkSubject, @NonNull EngramTextView message,
      @NonNull AppCompatImageButton moreBtn, @NonNull ImageView pmSticker, @NonNull TextView replys,
      @NonNull LinearLayout replysBtn, @NonNull ImageView replysIcon,
      @NonNull LinearLayout shareBtn, @NonNull ImageView shareButton, @NonNull TextView username) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.biliBvid = biliBvid;
    this.biliPic = biliPic;
    this.biliSubject = biliSubject;
    this.bilibiliCard = bilibiliCard;
    this.dateline = dateline;
    this.engramImg = engramImg;
    this.likes = likes;
    this.likesBtn = likesBtn;
    this.likesIcon = likesIcon;
    this.line1 = line1;
    this.linkCard = linkCard;
    this.linkHost = linkHost;
    this.linkHostIcon = linkHostIcon;
    this.linkIcon = linkIcon;
    this.linkSubject = linkSubject;
    this.message = message;
    this.moreBtn = moreBtn;
    this.pmSticker = pmSticker;
    this.replys = replys;
    this.replysBtn = replysBtn;
    this.replysIcon = replysIcon;
    this.shareBtn = shareBtn;
    this.shareButton = shareButton;
    this.username = username;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEngramlistBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params and no attaching; the caller adds getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEngramlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build matching layout params, while false defers attaching
    // to the addView below. That call runs only when attachToParent is true, and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_engramlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEngramlistBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // id is set before each search, so breaking at the first null leaves id naming that view. If
    // several are absent, only the earliest in this order is reported.
    missingId: {
      id = R.id.avatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.bili_bvid;
      TextView biliBvid = ViewBindings.findChildViewById(rootView, id);
      if (biliBvid == null) {
        break missingId;
      }

      id = R.id.bili_pic;
      ShapeableImageView biliPic = ViewBindings.findChildViewById(rootView, id);
      if (biliPic == null) {
        break missingId;
      }

      id = R.id.bili_subject;
      TextView biliSubject = ViewBindings.findChildViewById(rootView, id);
      if (biliSubject == null) {
        break missingId;
      }

      // Found from the root rather than from inside the card it contains; bili_* ids above are
      // located the same way.
      id = R.id.bilibiliCard;
      ConstraintLayout bilibiliCard = ViewBindings.findChildViewById(rootView, id);
      if (bilibiliCard == null) {
        break missingId;
      }

      id = R.id.dateline;
      TextView dateline = ViewBindings.findChildViewById(rootView, id);
      if (dateline == null) {
        break missingId;
      }

      // The id is engramimg, all lower case, though the field is engramImg.
      id = R.id.engramimg;
      NineGridView engramImg = ViewBindings.findChildViewById(rootView, id);
      if (engramImg == null) {
        break missingId;
      }

      id = R.id.likes;
      TextView likes = ViewBindings.findChildViewById(rootView, id);
      if (likes == null) {
        break missingId;
      }

      id = R.id.likesBtn;
      LinearLayout likesBtn = ViewBindings.findChildViewById(rootView, id);
      if (likesBtn == null) {
        break missingId;
      }

      id = R.id.likesIcon;
      TintableImageView likesIcon = ViewBindings.findChildViewById(rootView, id);
      if (likesIcon == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.linkCard;
      ConstraintLayout linkCard = ViewBindings.findChildViewById(rootView, id);
      if (linkCard == null) {
        break missingId;
      }

      // Underscored ids such as link_host and link_host_icon map to camelCase fields, so a layout
      // rename must change R.id here, not the field name.
      id = R.id.link_host;
      TextView linkHost = ViewBindings.findChildViewById(rootView, id);
      if (linkHost == null) {
        break missingId;
      }

      id = R.id.link_host_icon;
      ImageView linkHostIcon = ViewBindings.findChildViewById(rootView, id);
      if (linkHostIcon == null) {
        break missingId;
      }

      id = R.id.link_icon;
      ImageView linkIcon = ViewBindings.findChildViewById(rootView, id);
      if (linkIcon == null) {
        break missingId;
      }

      id = R.id.link_subject;
      TextView linkSubject = ViewBindings.findChildViewById(rootView, id);
      if (linkSubject == null) {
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

      // The id is pmsticker, all lower case, while the field is pmSticker.
      id = R.id.pmsticker;
      ImageView pmSticker = ViewBindings.findChildViewById(rootView, id);
      if (pmSticker == null) {
        break missingId;
      }

      id = R.id.replys;
      TextView replys = ViewBindings.findChildViewById(rootView, id);
      if (replys == null) {
        break missingId;
      }

      id = R.id.replysBtn;
      LinearLayout replysBtn = ViewBindings.findChildViewById(rootView, id);
      if (replysBtn == null) {
        break missingId;
      }

      id = R.id.replysIcon;
      ImageView replysIcon = ViewBindings.findChildViewById(rootView, id);
      if (replysIcon == null) {
        break missingId;
      }

      id = R.id.shareBtn;
      LinearLayout shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      // The id is share_button, distinct from shareBtn above; both must exist in the layout.
      id = R.id.share_button;
      ImageView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a ConstraintLayout; the
      // arguments follow the constructor's order one for one.
      return new ItemEngramlistBinding((ConstraintLayout) rootView, avatar, biliBvid, biliPic,
          biliSubject, bilibiliCard, dateline, engramImg, likes, likesBtn, likesIcon, line1,
          linkCard, linkHost, linkHostIcon, linkIcon, linkSubject, message, moreBtn, pmSticker,
          replys, replysBtn, replysIcon, shareBtn, shareButton, username);
    }
    // Reached only by a break, so id names the first missing view, and getResourceName expands it
    // to package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
