/*
 * Binds the dialog_threadmore layout and holds typed references to twenty views beneath its
 * LinearLayout root: a RelativeLayout, an image button, a horizontal scroll view, a plain View and
 * sixteen LinearLayouts. inflate builds the tree and passes the root to bind, which looks up each
 * view by id in alphabetical order of the id names. Only if all are present does it call the
 * private constructor, so every public field is non-null. The first absent id ends the search and
 * raises a NullPointerException carrying that id's resource name.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class DialogThreadmoreBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot; it is the view handed to bind, after a cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionBrowser;

  /**
   * Typed as AppCompatImageButton, unlike the LinearLayout action entries, so the view at
   * action_close must be of that class or a subclass.
   */
  @NonNull
  public final AppCompatImageButton actionClose;

  @NonNull
  public final LinearLayout actionDelpost;

  @NonNull
  public final LinearLayout actionEdit;

  @NonNull
  public final LinearLayout actionFavNotice;

  @NonNull
  public final LinearLayout actionNotice;

  @NonNull
  public final LinearLayout actionReport;

  @NonNull
  public final LinearLayout actionSetsize;

  /**
   * Held as a plain View, so the line1 lookup accepts a view of any class.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final LinearLayout shareCopylink;

  @NonNull
  public final LinearLayout shareEngram;

  @NonNull
  public final HorizontalScrollView shareLayout;

  @NonNull
  public final LinearLayout shareMore;

  @NonNull
  public final LinearLayout sharePm;

  @NonNull
  public final LinearLayout shareQq;

  @NonNull
  public final LinearLayout shareQzone;

  @NonNull
  public final LinearLayout shareWechat;

  @NonNull
  public final LinearLayout shareWechatmoment;

  @NonNull
  public final LinearLayout shareWeibo;

  @NonNull
  public final RelativeLayout titleLayout;

  /**
   * Private, so instances come only from bind, after every argument was checked as non-null.
   */
  private DialogThreadmoreBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionBrowser, @NonNull AppCompatImageButton actionClose,
      @NonNull LinearLayout actionDelpost, @NonNull LinearLayout actionEdit,
      @NonNull LinearLayout actionFavNotice, @NonNull LinearLayout actionNotice,
      @NonNull LinearLayout actionReport, @NonNull LinearLayout actionSetsize, @NonNull View line1,
      @NonNull LinearLayout shareCopylink, @NonNull LinearLayout shareEngram,
      @NonNull HorizontalScrollView shareLayout, @NonNull LinearLayout shareMore,
      @NonNull LinearLayout sharePm, @NonNull LinearLayout shareQq,
      @NonNull LinearLayout shareQzone, @NonNull LinearLayout shareWechat,
      @NonNull LinearLayout shareWechatmoment, @NonNull LinearLayout shareWeibo,
      @NonNull RelativeLayout titleLayout) {
    this.rootView = rootView;
    this.actionBrowser = actionBrowser;
    this.actionClose = actionClose;
    this.actionDelpost = actionDelpost;
    this.actionEdit = actionEdit;
    this.actionFavNotice = actionFavNotice;
    this.actionNotice = actionNotice;
    this.actionReport = actionReport;
    this.actionSetsize = actionSetsize;
    this.line1 = line1;
    this.shareCopylink = shareCopylink;
    this.shareEngram = shareEngram;
    this.shareLayout = shareLayout;
    this.shareMore = shareMore;
    this.sharePm = sharePm;
    this.shareQq = shareQq;
    this.shareQzone = shareQzone;
    this.shareWechat = shareWechat;
    this.shareWechatmoment = shareWechatmoment;
    this.shareWeibo = shareWeibo;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogThreadmoreBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogThreadmoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns the layout root itself, which bind requires.
    // The parent, if given, only supplies layout parameters until addView attaches the root, and
    // addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_threadmore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogThreadmoreBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report its resource name.
    int id;
    missingId: {
      // id always holds the id of the current lookup, so after a break the exception names exactly
      // the view that failed and not a later one.
      id = R.id.action_browser;
      LinearLayout actionBrowser = ViewBindings.findChildViewById(rootView, id);
      if (actionBrowser == null) {
        break missingId;
      }

      id = R.id.action_close;
      AppCompatImageButton actionClose = ViewBindings.findChildViewById(rootView, id);
      if (actionClose == null) {
        break missingId;
      }

      id = R.id.action_delpost;
      LinearLayout actionDelpost = ViewBindings.findChildViewById(rootView, id);
      if (actionDelpost == null) {
        break missingId;
      }

      id = R.id.action_edit;
      LinearLayout actionEdit = ViewBindings.findChildViewById(rootView, id);
      if (actionEdit == null) {
        break missingId;
      }

      id = R.id.action_fav_notice;
      LinearLayout actionFavNotice = ViewBindings.findChildViewById(rootView, id);
      if (actionFavNotice == null) {
        break missingId;
      }

      id = R.id.action_notice;
      LinearLayout actionNotice = ViewBindings.findChildViewById(rootView, id);
      if (actionNotice == null) {
        break missingId;
      }

      id = R.id.action_report;
      LinearLayout actionReport = ViewBindings.findChildViewById(rootView, id);
      if (actionReport == null) {
        break missingId;
      }

      id = R.id.action_setsize;
      LinearLayout actionSetsize = ViewBindings.findChildViewById(rootView, id);
      if (actionSetsize == null) {
        break missingId;
      }

      id = R.id.line1;
      // The assignment needs no cast beyond View, so only absence can make this lookup fail.
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.share_copylink;
      LinearLayout shareCopylink = ViewBindings.findChildViewById(rootView, id);
      if (shareCopylink == null) {
        break missingId;
      }

      id = R.id.share_engram;
      LinearLayout shareEngram = ViewBindings.findChildViewById(rootView, id);
      if (shareEngram == null) {
        break missingId;
      }

      id = R.id.share_layout;
      // The assignment casts the found view, so a view of another class at share_layout throws
      // ClassCastException here rather than taking the break.
      HorizontalScrollView shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.share_more;
      LinearLayout shareMore = ViewBindings.findChildViewById(rootView, id);
      if (shareMore == null) {
        break missingId;
      }

      id = R.id.share_pm;
      LinearLayout sharePm = ViewBindings.findChildViewById(rootView, id);
      if (sharePm == null) {
        break missingId;
      }

      id = R.id.share_qq;
      LinearLayout shareQq = ViewBindings.findChildViewById(rootView, id);
      if (shareQq == null) {
        break missingId;
      }

      id = R.id.share_qzone;
      LinearLayout shareQzone = ViewBindings.findChildViewById(rootView, id);
      if (shareQzone == null) {
        break missingId;
      }

      id = R.id.share_wechat;
      LinearLayout shareWechat = ViewBindings.findChildViewById(rootView, id);
      if (shareWechat == null) {
        break missingId;
      }

      id = R.id.share_wechatmoment;
      LinearLayout shareWechatmoment = ViewBindings.findChildViewById(rootView, id);
      if (shareWechatmoment == null) {
        break missingId;
      }

      id = R.id.share_weibo;
      LinearLayout shareWeibo = ViewBindings.findChildViewById(rootView, id);
      if (shareWeibo == null) {
        break missingId;
      }

      id = R.id.title_layout;
      // Last of the twenty checks: a missing title_layout is reported only once all nineteen
      // earlier ids have been found.
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // Many neighbouring parameters share the type LinearLayout, so swapping two would still
      // compile. Keep this argument order aligned with the constructor's, which matches the
      // alphabetical lookup order; the cast assumes a LinearLayout root.
      return new DialogThreadmoreBinding((LinearLayout) rootView, actionBrowser, actionClose,
          actionDelpost, actionEdit, actionFavNotice, actionNotice, actionReport, actionSetsize,
          line1, shareCopylink, shareEngram, shareLayout, shareMore, sharePm, shareQq, shareQzone,
          shareWechat, shareWechatmoment, shareWeibo, titleLayout);
    }
    // For instance, a layout lacking share_more passes the first twelve checks and fails with a
    // message ending in id/share_more.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
