/*
 * Holds the detail-header layout's views in one object of final fields. inflate expands
 * view_engramdetail_header and passes the root to bind, which looks up each required view by id in
 * a fixed order and builds the binding only when all of them are found. Callers then reach the
 * follow row with its progress wheel and text, the avatar, the link and bilibili cards, the image
 * grid, the message and the like and share controls through these fields instead of repeated
 * lookups. A missing view stops binding at the first absent id and throws a NullPointerException
 * naming it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import net.evlafen.app.R;
import net.evlafen.app.widget.NineGridView.NineGridView;
import net.evlafen.app.widget.ProgressWheel;
import net.evlafen.app.widget.TintableImageView;
import net.evlafen.app.widget.engram.EngramTextView;
import net.evlafen.app.widget.engram.SDAvatarListLayout;

/**
 * Every public field is set once in the private constructor and is non-null whenever an instance
 * exists. bind is the only path to the constructor, and it refuses to build one while any view is
 * missing.
 */
public final class ViewEngramdetailHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout addFollow;

  @NonNull
  public final ProgressWheel addFollowPb;

  @NonNull
  public final TextView addFollowText;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final SDAvatarListLayout avatarLayout;

  @NonNull
  public final TextView biliBvid;

  @NonNull
  public final ShapeableImageView biliPic;

  @NonNull
  public final TextView biliSubject;

  @NonNull
  public final ConstraintLayout bilibiliCard;

  @NonNull
  public final TextView dateline;

  /**
   * Bound to R.id.engramimg; the field name differs in case from the id, so a search of the layout
   * needs the lowercase form.
   */
  @NonNull
  public final NineGridView engramImg;

  @NonNull
  public final TintableImageView likesIcon;

  /**
   * Typed only as View, so callers get no widget-specific methods without casting.
   */
  @NonNull
  public final View line1;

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

  /**
   * Bound to R.id.pmsticker; as with engramImg, the id is all lowercase.
   */
  @NonNull
  public final ImageView pmSticker;

  @NonNull
  public final TextView replyTitle;

  @NonNull
  public final TextView toLikeBtn;

  @NonNull
  public final LinearLayout toLikeLayout;

  @NonNull
  public final TextView toShareBtn;

  @NonNull
  public final TextView username;

  /**
   * Takes every view in the same order as bind looks them up. Reordering parameters here without
   * matching the call in bind would silently swap same-typed fields such as the many TextViews.
   */
  private ViewEngramdetailHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout addFollow, @NonNull ProgressWheel addFollowPb,
      @NonNull TextView addFollowText, @NonNull ShapeableImageView avatar,
      @NonNull SDAvatarListLayout avatarLayout, @NonNull TextView biliBvid,
      @NonNull ShapeableImageView biliPic, @NonNull TextView biliSubject,
      @NonNull ConstraintLayout bilibiliCard, @NonNull TextView dateline,
      @NonNull NineGridView engramImg, @NonNull TintableImageView likesIcon, @NonNull View line1,
      @NonNull ConstraintLayout linkCard, @NonNull TextView linkHost,
      @NonNull ImageView linkHostIcon, @NonNull ImageView linkIcon, @NonNull TextView linkSubject,
      @NonNull EngramTextView message, @NonNull ImageView pmSticker, @NonNull TextView replyTitle,
      @NonNull TextView toLikeBtn, @NonNull LinearLayout toLikeLayout, @NonNull TextView toShareBtn,
      @NonNull TextView username) {
    this.rootView = rootView;
    this.addFollow = addFollow;
    this.addFollowPb = addFollowPb;
    this.addFollowText = addFollowText;
    this.avatar = avatar;
    this.avatarLayout = avatarLayout;
    this.biliBvid = biliBvid;
    this.biliPic = biliPic;
    this.biliSubject = biliSubject;
    this.bilibiliCard = bilibiliCard;
    this.dateline = dateline;
    this.engramImg = engramImg;
    this.likesIcon = likesIcon;
    this.line1 = line1;
    this.linkCard = linkCard;
    this.linkHost = linkHost;
    this.linkHostIcon = linkHostIcon;
    this.linkIcon = linkIcon;
    this.linkSubject = linkSubject;
    this.message = message;
    this.pmSticker = pmSticker;
    this.replyTitle = replyTitle;
    this.toLikeBtn = toLikeBtn;
    this.toLikeLayout = toLikeLayout;
    this.toShareBtn = toShareBtn;
    this.username = username;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEngramdetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEngramdetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false during inflation so parent only supplies layout params, and the addView
    // below does the attaching. A null parent with attachToParent true throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_engramdetail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEngramdetailHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id in id before the lookup, so a break leaves id holding exactly the
    // view that was missing. The block only reaches the return when all twenty-five lookups
    // succeed.
    missingId: {
      id = R.id.add_follow;
      // findChildViewById returns null instead of throwing, which lets each check below turn an
      // absent view into a break. Its result is cast to the declared variable type at the
      // assignment, so a view of the wrong class under this id throws ClassCastException here.
      LinearLayout addFollow = ViewBindings.findChildViewById(rootView, id);
      if (addFollow == null) {
        break missingId;
      }

      id = R.id.add_follow_pb;
      // Lookups run in declaration order, so when several views are missing only the first one is
      // reported. For example, with add_follow found and both add_follow_pb and avatar absent, id
      // ends as R.id.add_follow_pb.
      ProgressWheel addFollowPb = ViewBindings.findChildViewById(rootView, id);
      if (addFollowPb == null) {
        break missingId;
      }

      id = R.id.add_follow_text;
      TextView addFollowText = ViewBindings.findChildViewById(rootView, id);
      if (addFollowText == null) {
        break missingId;
      }

      id = R.id.avatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatarLayout;
      SDAvatarListLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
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

      id = R.id.engramimg;
      NineGridView engramImg = ViewBindings.findChildViewById(rootView, id);
      if (engramImg == null) {
        break missingId;
      }

      id = R.id.likesIcon;
      TintableImageView likesIcon = ViewBindings.findChildViewById(rootView, id);
      if (likesIcon == null) {
        break missingId;
      }

      id = R.id.line1;
      // Typed as View, so any widget class under R.id.line1 satisfies this lookup.
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.linkCard;
      ConstraintLayout linkCard = ViewBindings.findChildViewById(rootView, id);
      if (linkCard == null) {
        break missingId;
      }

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

      id = R.id.pmsticker;
      ImageView pmSticker = ViewBindings.findChildViewById(rootView, id);
      if (pmSticker == null) {
        break missingId;
      }

      id = R.id.replyTitle;
      TextView replyTitle = ViewBindings.findChildViewById(rootView, id);
      if (replyTitle == null) {
        break missingId;
      }

      id = R.id.toLikeBtn;
      TextView toLikeBtn = ViewBindings.findChildViewById(rootView, id);
      if (toLikeBtn == null) {
        break missingId;
      }

      id = R.id.toLikeLayout;
      LinearLayout toLikeLayout = ViewBindings.findChildViewById(rootView, id);
      if (toLikeLayout == null) {
        break missingId;
      }

      id = R.id.toShareBtn;
      TextView toShareBtn = ViewBindings.findChildViewById(rootView, id);
      if (toShareBtn == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // Casting the root requires the layout's top element to be a ConstraintLayout. A different
      // root type throws ClassCastException here, after all child lookups have passed.
      return new ViewEngramdetailHeaderBinding((ConstraintLayout) rootView, addFollow,
          addFollowPb, addFollowText, avatar, avatarLayout, biliBvid, biliPic, biliSubject,
          bilibiliCard, dateline, engramImg, likesIcon, line1, linkCard, linkHost, linkHostIcon,
          linkIcon, linkSubject, message, pmSticker, replyTitle, toLikeBtn, toLikeLayout, toShareBtn,
          username);
    }
    // getResourceName turns the numeric id back into its full package:type/entry name, so the
    // exception message names the view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
