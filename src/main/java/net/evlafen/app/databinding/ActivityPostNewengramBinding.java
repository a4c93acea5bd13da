/*
 * Binds the activity_post_newengram layout to twenty-two typed views beneath a LinearLayout root.
 * These are an EditText message with a textNum label, five TintableImageView editor buttons, a
 * photo RecyclerView, and two ConstraintLayout cards, bilibiliCard and shareCard. Each card's
 * text, image and delete-button children are separate fields, so callers reach them directly, not
 * through the card. inflate builds the tree and hands its root to bind. bind resolves every id in
 * sorted order and returns one object holding them all, or throws a NullPointerException naming
 * the first id not found.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;

import net.evlafen.app.R;
import net.evlafen.app.widget.TintableImageView;

public final class ActivityPostNewengramBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * biliBvid, biliDelete, biliPic and biliSubject come from ids bili_bvid, bili_del, bili_pic and
   * bili_subject, so biliDelete is the one whose name departs from its id.
   */
  @NonNull
  public final TextView biliBvid;

  @NonNull
  public final AppCompatImageButton biliDelete;

  @NonNull
  public final ShapeableImageView biliPic;

  @NonNull
  public final TextView biliSubject;

  @NonNull
  public final ConstraintLayout bilibiliCard;

  /**
   * The five editor buttons come from editor_addbilibili, editor_addlink, editor_at,
   * editor_inphoto and editor_smile. None of these field names matches its id, so search the
   * layout by id when changing them.
   */
  @NonNull
  public final TintableImageView addBilibiliButton;

  @NonNull
  public final TintableImageView addLinkButton;

  @NonNull
  public final TintableImageView atButton;

  @NonNull
  public final TintableImageView inPhotoButton;

  @NonNull
  public final TintableImageView smileButton;

  @NonNull
  public final TextView engramPermission;

  @NonNull
  public final EditText message;

  /**
   * Found under R.id.photo_rv.
   */
  @NonNull
  public final RecyclerView photoRecycler;

  @NonNull
  public final NestedScrollView postContent;

  @NonNull
  public final ConstraintLayout shareCard;

  /**
   * shareLink, shareLinkDelete, shareLinkHostIcon, shareLinkIcon and shareSubject come from
   * share_link, share_link_del, share_link_host_icon, share_link_icon and share_subject.
   */
  @NonNull
  public final TextView shareLink;

  @NonNull
  public final AppCompatImageButton shareLinkDelete;

  @NonNull
  public final ImageView shareLinkHostIcon;

  @NonNull
  public final ImageView shareLinkIcon;

  @NonNull
  public final TextView shareSubject;

  @NonNull
  public final TextView textNum;

  /**
   * Parameter order must match the call at the end of bind. Several parameters share a type, such
   * as the five TintableImageViews and the five TextViews, so swapping two of them still compiles
   * but binds the wrong view.
   */
  private ActivityPostNewengramBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView biliBvid,
      @NonNull AppCompatImageButton biliDelete, @NonNull ShapeableImageView biliPic,
      @NonNull TextView biliSubject, @NonNull ConstraintLayout bilibiliCard,
      @NonNull TintableImageView addBilibiliButton, @NonNull TintableImageView addLinkButton,
      @NonNull TintableImageView atButton, @NonNull TintableImageView inPhotoButton,
      @NonNull TintableImageView smileButton, @NonNull TextView engramPermission,
      @NonNull EditText message, @NonNull RecyclerView photoRecycler,
      @NonNull NestedScrollView postContent, @NonNull ConstraintLayout shareCard,
      @NonNull TextView shareLink, @NonNull AppCompatImageButton shareLinkDelete,
      @NonNull ImageView shareLinkHostIcon, @NonNull ImageView shareLinkIcon,
      @NonNull TextView shareSubject, @NonNull TextView textNum) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.biliBvid = biliBvid;
    this.biliDelete = biliDelete;
    this.biliPic = biliPic;
    this.biliSubject = biliSubject;
    this.bilibiliCard = bilibiliCard;
    this.addBilibiliButton = addBilibiliButton;
    this.addLinkButton = addLinkButton;
    this.atButton = atButton;
    this.inPhotoButton = inPhotoButton;
    this.smileButton = smileButton;
    this.engramPermission = engramPermission;
    this.message = message;
    this.photoRecycler = photoRecycler;
    this.postContent = postContent;
    this.shareCard = shareCard;
    this.shareLink = shareLink;
    this.shareLinkDelete = shareLinkDelete;
    this.shareLinkHostIcon = shareLinkHostIcon;
    this.shareLinkIcon = shareLinkIcon;
    this.shareSubject = shareSubject;
    this.textNum = textNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostNewengramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostNewengramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here, so parent only supplies layout parameters. The
    // actual attach is the addView below.
    View root = inflater.inflate(R.layout.activity_post_newengram, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    // bind runs on the same root whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static ActivityPostNewengramBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, reported below.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      // The generic lookup is cast at this assignment, so a view with this id but another class
      // throws ClassCastException, not the missing-view error.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bili_bvid;
      TextView biliBvid = ViewBindings.findChildViewById(rootView, id);
      if (biliBvid == null) {
        break missingId;
      }

      id = R.id.bili_del;
      AppCompatImageButton biliDelete = ViewBindings.findChildViewById(rootView, id);
      if (biliDelete == null) {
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

      // The card is checked after its own bili_* children because ids run in sorted order; this
      // order decides only which id the exception names when several are missing.
      id = R.id.bilibiliCard;
      ConstraintLayout bilibiliCard = ViewBindings.findChildViewById(rootView, id);
      if (bilibiliCard == null) {
        break missingId;
      }

      id = R.id.editor_addbilibili;
      TintableImageView addBilibiliButton = ViewBindings.findChildViewById(rootView, id);
      if (addBilibiliButton == null) {
        break missingId;
      }

      id = R.id.editor_addlink;
      TintableImageView addLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (addLinkButton == null) {
        break missingId;
      }

      id = R.id.editor_at;
      TintableImageView atButton = ViewBindings.findChildViewById(rootView, id);
      if (atButton == null) {
        break missingId;
      }

      id = R.id.editor_inphoto;
      TintableImageView inPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (inPhotoButton == null) {
        break missingId;
      }

      id = R.id.editor_smile;
      TintableImageView smileButton = ViewBindings.findChildViewById(rootView, id);
      if (smileButton == null) {
        break missingId;
      }

      id = R.id.engram_permission;
      TextView engramPermission = ViewBindings.findChildViewById(rootView, id);
      if (engramPermission == null) {
        break missingId;
      }

      id = R.id.message;
      EditText message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.photo_rv;
      RecyclerView photoRecycler = ViewBindings.findChildViewById(rootView, id);
      if (photoRecycler == null) {
        break missingId;
      }

      id = R.id.postContent;
      NestedScrollView postContent = ViewBindings.findChildViewById(rootView, id);
      if (postContent == null) {
        break missingId;
      }

      id = R.id.shareCard;
      ConstraintLayout shareCard = ViewBindings.findChildViewById(rootView, id);
      if (shareCard == null) {
        break missingId;
      }

      id = R.id.share_link;
      TextView shareLink = ViewBindings.findChildViewById(rootView, id);
      if (shareLink == null) {
        break missingId;
      }

      id = R.id.share_link_del;
      AppCompatImageButton shareLinkDelete = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkDelete == null) {
        break missingId;
      }

      id = R.id.share_link_host_icon;
      ImageView shareLinkHostIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkHostIcon == null) {
        break missingId;
      }

      id = R.id.share_link_icon;
      ImageView shareLinkIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkIcon == null) {
        break missingId;
      }

      id = R.id.share_subject;
      TextView shareSubject = ViewBindings.findChildViewById(rootView, id);
      if (shareSubject == null) {
        break missingId;
      }

      id = R.id.textNum;
      TextView textNum = ViewBindings.findChildViewById(rootView, id);
      if (textNum == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. The arguments must keep the constructor's order,
      // because same-typed views would silently trade places.
      return new ActivityPostNewengramBinding((LinearLayout) rootView, appBarLayout, biliBvid,
          biliDelete, biliPic, biliSubject, bilibiliCard, addBilibiliButton, addLinkButton,
          atButton, inPhotoButton, smileButton, engramPermission, message, photoRecycler,
          postContent, shareCard, shareLink, shareLinkDelete, shareLinkHostIcon, shareLinkIcon,
          shareSubject, textNum);
    }
    // Only the first missing id is reported. If a layout lacked both share_link and textNum,
    // share_link sorts earlier and breaks first, so it alone is named; once it is restored,
    // textNum is reported on the next bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
