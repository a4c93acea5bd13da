/*
 * Exposes the views of the activity_viewthread_puzzle layout as final, typed fields, including
 * page navigation, main and side action controls, like, fav and share controls, the pmmet panel,
 * the web view and an error stub. An inflate overload builds the tree and passes its root to bind;
 * callers holding an inflated tree may call bind directly. bind looks up each ID beneath the root
 * in a fixed order and constructs the object only once all are found. The first missing ID stops
 * the process with a NullPointerException that names it, so an instance always has every view.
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
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.evlafen.app.R;
import net.evlafen.app.widget.TuiliWebView;

public final class ActivityViewthreadPuzzleBinding implements ViewBinding {
  /**
   * Top of the bound tree, returned by getRoot; bind casts it to ConstraintLayout, so the layout's
   * root must be that class or a subclass.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  /**
   * Resolved from the ID error_layout, not from an ID matching the field name. After the stub is
   * inflated it is removed from its parent, so binding the same tree again needs the inflated view
   * to carry that ID.
   */
  @NonNull
  public final ViewStub errorStub;

  @NonNull
  public final LinearLayout favLayout;

  @NonNull
  public final TextView favText;

  @NonNull
  public final LinearLayout likeLayout;

  @NonNull
  public final TextView likeText;

  @NonNull
  public final ImageView mainActionIcon;

  @NonNull
  public final LinearLayout mainActionLayout;

  @NonNull
  public final TextView mainActionText;

  @NonNull
  public final TextView maxPageText;

  @NonNull
  public final AppCompatImageButton nextPageButton;

  @NonNull
  public final LinearLayout pageJumpButton;

  @NonNull
  public final LinearLayout pageNavLayout;

  @NonNull
  public final TextView pageText;

  @NonNull
  public final ImageView placeholderImage;

  /**
   * Declared as TextView, so a view of another class at pmmet_close makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final TextView pmmetClose;

  @NonNull
  public final LinearLayout pmmetContent;

  @NonNull
  public final ImageView pmmetImage;

  @NonNull
  public final LinearLayout pmmetLayout;

  @NonNull
  public final ImageView pmmetShiny;

  @NonNull
  public final AppCompatImageButton prevPageButton;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout shareButton;

  @NonNull
  public final ImageView sideActionIcon;

  @NonNull
  public final LinearLayout sideActionLayout;

  @NonNull
  public final TextView sideActionText;

  /**
   * Requires the app's TuiliWebView, or a subclass, at webView in the layout.
   */
  @NonNull
  public final TuiliWebView webView;

  /**
   * Private, so every instance passes through bind's checks first; it only stores the references
   * it receives.
   */
  private ActivityViewthreadPuzzleBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull ViewStub errorStub, @NonNull LinearLayout favLayout,
      @NonNull TextView favText, @NonNull LinearLayout likeLayout, @NonNull TextView likeText,
      @NonNull ImageView mainActionIcon, @NonNull LinearLayout mainActionLayout,
      @NonNull TextView mainActionText, @NonNull TextView maxPageText,
      @NonNull AppCompatImageButton nextPageButton, @NonNull LinearLayout pageJumpButton,
      @NonNull LinearLayout pageNavLayout, @NonNull TextView pageText,
      @NonNull ImageView placeholderImage, @NonNull TextView pmmetClose,
      @NonNull LinearLayout pmmetContent, @NonNull ImageView pmmetImage,
      @NonNull LinearLayout pmmetLayout, @NonNull ImageView pmmetShiny,
      @NonNull AppCompatImageButton prevPageButton, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull LinearLayout shareButton, @NonNull ImageView sideActionIcon,
      @NonNull LinearLayout sideActionLayout, @NonNull TextView sideActionText,
      @NonNull TuiliWebView webView) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.errorStub = errorStub;
    this.favLayout = favLayout;
    this.favText = favText;
    this.likeLayout = likeLayout;
    this.likeText = likeText;
    this.mainActionIcon = mainActionIcon;
    this.mainActionLayout = mainActionLayout;
    this.mainActionText = mainActionText;
    this.maxPageText = maxPageText;
    this.nextPageButton = nextPageButton;
    this.pageJumpButton = pageJumpButton;
    this.pageNavLayout = pageNavLayout;
    this.pageText = pageText;
    this.placeholderImage = placeholderImage;
    this.pmmetClose = pmmetClose;
    this.pmmetContent = pmmetContent;
    this.pmmetImage = pmmetImage;
    this.pmmetLayout = pmmetLayout;
    this.pmmetShiny = pmmetShiny;
    this.prevPageButton = prevPageButton;
    this.refreshLayout = refreshLayout;
    this.shareButton = shareButton;
    this.sideActionIcon = sideActionIcon;
    this.sideActionLayout = sideActionLayout;
    this.sideActionText = sideActionText;
    this.webView = webView;
  }

  /**
   * Returns the same root every time; no lookup happens after construction.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewthreadPuzzleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewthreadPuzzleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. parent only lets the inflater choose matching layout
    // params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_viewthread_puzzle, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches beneath the same root, so attaching first does not change which views it
    // finds.
    return bind(root);
  }

  /**
   * Builds the binding from an inflated tree by checking each ID beneath rootView in turn. The
   * first missing one ends the search, and the IDs after it are never looked up. Only presence is
   * checked, so views the caller hides at runtime, such as either action group, must still exist
   * in the layout.
   */
  @NonNull
  public static ActivityViewthreadPuzzleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block gives every failed lookup one exit: break skips the constructor and
    // reaches the throw after the block, with id still naming the view that failed.
    missingId: {
      // id is set before each lookup so the exception can name whichever view was missing.
      id = R.id.bottom_bar;
      // The result is cast to the local's type on assignment, so a view with this ID but an
      // unrelated class fails with ClassCastException rather than taking the null branch.
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.error_layout;
      ViewStub errorStub = ViewBindings.findChildViewById(rootView, id);
      if (errorStub == null) {
        break missingId;
      }

      id = R.id.fav_layout;
      LinearLayout favLayout = ViewBindings.findChildViewById(rootView, id);
      if (favLayout == null) {
        break missingId;
      }

      id = R.id.fav_text;
      TextView favText = ViewBindings.findChildViewById(rootView, id);
      if (favText == null) {
        break missingId;
      }

      id = R.id.like_layout;
      LinearLayout likeLayout = ViewBindings.findChildViewById(rootView, id);
      if (likeLayout == null) {
        break missingId;
      }

      id = R.id.like_text;
      TextView likeText = ViewBindings.findChildViewById(rootView, id);
      if (likeText == null) {
        break missingId;
      }

      id = R.id.main_action_icon;
      ImageView mainActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainActionIcon == null) {
        break missingId;
      }

      id = R.id.main_action_layout;
      LinearLayout mainActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainActionLayout == null) {
        break missingId;
      }

      id = R.id.main_action_text;
      TextView mainActionText = ViewBindings.findChildViewById(rootView, id);
      if (mainActionText == null) {
        break missingId;
      }

      id = R.id.max_page_text;
      TextView maxPageText = ViewBindings.findChildViewById(rootView, id);
      if (maxPageText == null) {
        break missingId;
      }

      id = R.id.next_page_button;
      AppCompatImageButton nextPageButton = ViewBindings.findChildViewById(rootView, id);
      if (nextPageButton == null) {
        break missingId;
      }

      id = R.id.page_jump_button;
      LinearLayout pageJumpButton = ViewBindings.findChildViewById(rootView, id);
      if (pageJumpButton == null) {
        break missingId;
      }

      id = R.id.page_nav_layout;
      LinearLayout pageNavLayout = ViewBindings.findChildViewById(rootView, id);
      if (pageNavLayout == null) {
        break missingId;
      }

      id = R.id.page_text;
      TextView pageText = ViewBindings.findChildViewById(rootView, id);
      if (pageText == null) {
        break missingId;
      }

      id = R.id.placeholder_image;
      ImageView placeholderImage = ViewBindings.findChildViewById(rootView, id);
      if (placeholderImage == null) {
        break missingId;
      }

      id = R.id.pmmet_close;
      TextView pmmetClose = ViewBindings.findChildViewById(rootView, id);
      if (pmmetClose == null) {
        break missingId;
      }

      id = R.id.pmmet_content;
      LinearLayout pmmetContent = ViewBindings.findChildViewById(rootView, id);
      if (pmmetContent == null) {
        break missingId;
      }

      id = R.id.pmmet_image;
      ImageView pmmetImage = ViewBindings.findChildViewById(rootView, id);
      if (pmmetImage == null) {
        break missingId;
      }

      id = R.id.pmmet_layout;
      LinearLayout pmmetLayout = ViewBindings.findChildViewById(rootView, id);
      if (pmmetLayout == null) {
        break missingId;
      }

      id = R.id.pmmet_shiny;
      ImageView pmmetShiny = ViewBindings.findChildViewById(rootView, id);
      if (pmmetShiny == null) {
        break missingId;
      }

      id = R.id.prev_page_button;
      AppCompatImageButton prevPageButton = ViewBindings.findChildViewById(rootView, id);
      if (prevPageButton == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.share_button;
      LinearLayout shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.side_action_icon;
      ImageView sideActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (sideActionIcon == null) {
        break missingId;
      }

      id = R.id.side_action_layout;
      LinearLayout sideActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (sideActionLayout == null) {
        break missingId;
      }

      id = R.id.side_action_text;
      TextView sideActionText = ViewBindings.findChildViewById(rootView, id);
      if (sideActionText == null) {
        break missingId;
      }

      id = R.id.webView;
      TuiliWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Runs only when every lookup returned non-null, so each field of the new binding holds a
      // real view.
      return new ActivityViewthreadPuzzleBinding((ConstraintLayout) rootView, bottomBar, errorStub,
          favLayout, favText, likeLayout, likeText, mainActionIcon, mainActionLayout,
          mainActionText, maxPageText, nextPageButton, pageJumpButton, pageNavLayout, pageText,
          placeholderImage, pmmetClose, pmmetContent, pmmetImage, pmmetLayout, pmmetShiny,
          prevPageButton, refreshLayout, shareButton, sideActionIcon, sideActionLayout,
          sideActionText, webView);
    }
    // Example: if page_nav_layout is absent while the views before it were found, id equals
    // R.id.page_nav_layout. The resource name ends in id/page_nav_layout, and page_text and the
    // views after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps callers from ever receiving a binding with a
    // missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
