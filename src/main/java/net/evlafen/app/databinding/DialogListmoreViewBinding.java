/*
 * Binds the dialog_listmore_view layout: a LinearLayout root holding a close TextView, eight
 * RelativeLayout rows and eight ImageView icons. Callers get an instance from either inflate
 * overload, which inflates the tree and hands it to bind, or from bind directly on an existing
 * tree. bind checks all seventeen children in a fixed sequence and constructs the binding only
 * after every one is found, so each public field of a returned instance is non-null.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

/**
 * Instances cannot change once built: every field is final and set only by the private
 * constructor, which only bind calls.
 */
public final class DialogListmoreViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionClose;

  @NonNull
  public final RelativeLayout actionDel;

  @NonNull
  public final ImageView actionDelImg;

  @NonNull
  public final RelativeLayout actionFav;

  @NonNull
  public final ImageView actionFavImg;

  @NonNull
  public final ImageView actionOpImg;

  @NonNull
  public final RelativeLayout actionOpenbrowser;

  @NonNull
  public final RelativeLayout actionReport;

  @NonNull
  public final ImageView actionReportImg;

  @NonNull
  public final RelativeLayout actionShare;

  @NonNull
  public final ImageView actionShareImg;

  @NonNull
  public final RelativeLayout actionToban;

  @NonNull
  public final ImageView actionTobanImg;

  @NonNull
  public final RelativeLayout actionTocopy;

  @NonNull
  public final ImageView actionTocopyImg;

  @NonNull
  public final RelativeLayout actionUnfollow;

  @NonNull
  public final ImageView actionUnfollowImg;

  /**
   * Takes the views in the same order bind finds them. Many neighbouring parameters share a type,
   * such as actionFavImg and actionOpImg, so swapping two of them would still compile yet bind the
   * wrong view.
   */
  private DialogListmoreViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView actionClose, @NonNull RelativeLayout actionDel, @NonNull ImageView actionDelImg,
      @NonNull RelativeLayout actionFav, @NonNull ImageView actionFavImg,
      @NonNull ImageView actionOpImg, @NonNull RelativeLayout actionOpenbrowser,
      @NonNull RelativeLayout actionReport, @NonNull ImageView actionReportImg,
      @NonNull RelativeLayout actionShare, @NonNull ImageView actionShareImg,
      @NonNull RelativeLayout actionToban, @NonNull ImageView actionTobanImg,
      @NonNull RelativeLayout actionTocopy, @NonNull ImageView actionTocopyImg,
      @NonNull RelativeLayout actionUnfollow, @NonNull ImageView actionUnfollowImg) {
    this.rootView = rootView;
    this.actionClose = actionClose;
    this.actionDel = actionDel;
    this.actionDelImg = actionDelImg;
    this.actionFav = actionFav;
    this.actionFavImg = actionFavImg;
    this.actionOpImg = actionOpImg;
    this.actionOpenbrowser = actionOpenbrowser;
    this.actionReport = actionReport;
    this.actionReportImg = actionReportImg;
    this.actionShare = actionShare;
    this.actionShareImg = actionShareImg;
    this.actionToban = actionToban;
    this.actionTobanImg = actionTobanImg;
    this.actionTocopy = actionTocopy;
    this.actionTocopyImg = actionTocopyImg;
    this.actionUnfollow = actionUnfollow;
    this.actionUnfollowImg = actionUnfollowImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogListmoreViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogListmoreViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater still uses parent to create the root's layout params
    // but returns the root rather than parent. The manual addView then attaches it, and that step
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_listmore_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose descendants carry the seventeen ids; findChildViewById searches below
   * the root, not the root itself. The root must be a LinearLayout, but that cast runs only after
   * all lookups pass, so a missing child is reported first.
   */
  @NonNull
  public static DialogListmoreViewBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id reported in the exception.
    int id;
    // When several children are absent, only the earliest in this sequence is reported, because
    // the first null breaks out and skips the rest. For example, if action_fav and action_share
    // are both missing, the message names action_fav.
    missingId: {
      id = R.id.action_close;
      TextView actionClose = ViewBindings.findChildViewById(rootView, id);
      if (actionClose == null) {
        break missingId;
      }

      id = R.id.action_del;
      RelativeLayout actionDel = ViewBindings.findChildViewById(rootView, id);
      if (actionDel == null) {
        break missingId;
      }

      id = R.id.action_del_img;
      ImageView actionDelImg = ViewBindings.findChildViewById(rootView, id);
      if (actionDelImg == null) {
        break missingId;
      }

      id = R.id.action_fav;
      RelativeLayout actionFav = ViewBindings.findChildViewById(rootView, id);
      if (actionFav == null) {
        break missingId;
      }

      id = R.id.action_fav_img;
      ImageView actionFavImg = ViewBindings.findChildViewById(rootView, id);
      if (actionFavImg == null) {
        break missingId;
      }

      id = R.id.action_op_img;
      ImageView actionOpImg = ViewBindings.findChildViewById(rootView, id);
      if (actionOpImg == null) {
        break missingId;
      }

      id = R.id.action_openbrowser;
      RelativeLayout actionOpenbrowser = ViewBindings.findChildViewById(rootView, id);
      if (actionOpenbrowser == null) {
        break missingId;
      }

      id = R.id.action_report;
      RelativeLayout actionReport = ViewBindings.findChildViewById(rootView, id);
      if (actionReport == null) {
        break missingId;
      }

      id = R.id.action_report_img;
      ImageView actionReportImg = ViewBindings.findChildViewById(rootView, id);
      if (actionReportImg == null) {
        break missingId;
      }

      id = R.id.action_share;
      RelativeLayout actionShare = ViewBindings.findChildViewById(rootView, id);
      if (actionShare == null) {
        break missingId;
      }

      id = R.id.action_share_img;
      ImageView actionShareImg = ViewBindings.findChildViewById(rootView, id);
      if (actionShareImg == null) {
        break missingId;
      }

      id = R.id.action_toban;
      RelativeLayout actionToban = ViewBindings.findChildViewById(rootView, id);
      if (actionToban == null) {
        break missingId;
      }

      id = R.id.action_toban_img;
      ImageView actionTobanImg = ViewBindings.findChildViewById(rootView, id);
      if (actionTobanImg == null) {
        break missingId;
      }

      id = R.id.action_tocopy;
      RelativeLayout actionTocopy = ViewBindings.findChildViewById(rootView, id);
      if (actionTocopy == null) {
        break missingId;
      }

      id = R.id.action_tocopy_img;
      ImageView actionTocopyImg = ViewBindings.findChildViewById(rootView, id);
      if (actionTocopyImg == null) {
        break missingId;
      }

      id = R.id.action_unfollow;
      RelativeLayout actionUnfollow = ViewBindings.findChildViewById(rootView, id);
      if (actionUnfollow == null) {
        break missingId;
      }

      id = R.id.action_unfollow_img;
      ImageView actionUnfollowImg = ViewBindings.findChildViewById(rootView, id);
      if (actionUnfollowImg == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null views. The argument order must
      // match the constructor's parameter order.
      return new DialogListmoreViewBinding((LinearLayout) rootView, actionClose, actionDel,
          actionDelImg, actionFav, actionFavImg, actionOpImg, actionOpenbrowser, actionReport,
          actionReportImg, actionShare, actionShareImg, actionToban, actionTobanImg, actionTocopy,
          actionTocopyImg, actionUnfollow, actionUnfollowImg);
    }
    // getResourceName yields the package:type/entry form of the id, so the NullPointerException
    // message shows a readable name instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
