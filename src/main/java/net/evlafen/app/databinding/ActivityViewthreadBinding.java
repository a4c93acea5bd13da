/*
 * Binds the views of the activity_viewthread layout into final, typed fields and follows an
 * inflate-then-bind path. Each inflate overload builds the tree and calls bind, and bind looks up
 * each required ID beneath the root before constructing the object. Its fields cover the controls
 * of the bottom bar along with the web view, refresh layout, loading view and error stub. A failed
 * lookup aborts with a NullPointerException naming the missing ID, so a binding either has every
 * view or does not exist.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.evlafen.app.R;
import net.evlafen.app.widget.TuiliWebView;

public final class ActivityViewthreadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  /**
   * Bound from the ID error_layout, not an ID matching the field name.
   */
  @NonNull
  public final ViewStub errorStub;

  @NonNull
  public final LinearLayout favButton;

  @NonNull
  public final TextView favText;

  @NonNull
  public final LinearLayout likeButton;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final ImageView loadingView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView replyText;

  @NonNull
  public final LinearLayout shareButton;

  /**
   * Requires the app's TuiliWebView class, or a subclass, at webView in the layout.
   */
  @NonNull
  public final TuiliWebView webView;

  /**
   * Reachable only through bind, after every view has been found, so each stored reference is
   * non-null.
   */
  private ActivityViewthreadBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull ViewStub errorStub, @NonNull LinearLayout favButton,
      @NonNull TextView favText, @NonNull LinearLayout likeButton, @NonNull TextView likeCount,
      @NonNull ImageView loadingView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView replyText, @NonNull LinearLayout shareButton, @NonNull TuiliWebView webView) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.errorStub = errorStub;
    this.favButton = favButton;
    this.favText = favText;
    this.likeButton = likeButton;
    this.likeCount = likeCount;
    this.loadingView = loadingView;
    this.refreshLayout = refreshLayout;
    this.replyText = replyText;
    this.shareButton = shareButton;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewthreadBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, leaving the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewthreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only for layout params during inflation; attaching, if requested, happens next
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_viewthread, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches beneath this same root, so attaching first does not change what it finds.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, and each ID must resolve beneath it to a view of the
   * declared type; a view of the wrong class fails with ClassCastException on assignment.
   */
  @NonNull
  public static ActivityViewthreadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup records its ID in id before searching, so a break out of this block leaves the
    // ID of the first missing view for the message below.
    missingId: {
      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.error_layout;
      ViewStub errorStub = ViewBindings.findChildViewById(rootView, id);
      if (errorStub == null) {
        break missingId;
      }

      id = R.id.fav_button;
      LinearLayout favButton = ViewBindings.findChildViewById(rootView, id);
      if (favButton == null) {
        break missingId;
      }

      id = R.id.fav_text;
      TextView favText = ViewBindings.findChildViewById(rootView, id);
      if (favText == null) {
        break missingId;
      }

      id = R.id.like_button;
      LinearLayout likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.like_count;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ImageView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.reply_text;
      TextView replyText = ViewBindings.findChildViewById(rootView, id);
      if (replyText == null) {
        break missingId;
      }

      id = R.id.share_button;
      LinearLayout shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.webView;
      TuiliWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Only reached when all lookups succeeded; the root cast is the last check that can fail.
      return new ActivityViewthreadBinding((ConstraintLayout) rootView, bottomBar, errorStub,
          favButton, favText, likeButton, likeCount, loadingView, refreshLayout, replyText,
          shareButton, webView);
    }
    // Example: a layout without like_count leaves id at R.id.like_count, so the message ends with
    // id/like_count, and loading_view and the views after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
