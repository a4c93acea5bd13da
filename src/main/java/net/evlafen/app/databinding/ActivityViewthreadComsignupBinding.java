/*
 * Gives typed access to the views of the activity_viewthread_comsignup layout: page navigation,
 * the sign-up and FAQ controls, the metpm tip, a placeholder image, the web view and an error
 * stub. Control passes from an inflate overload, which builds the tree from that layout, to bind,
 * which looks up every required ID beneath the root. Only after all lookups succeed does bind call
 * the private constructor, so the final fields are never null. If an ID is missing, bind throws a
 * NullPointerException naming it, and the caller gets no binding at all.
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

public final class ActivityViewthreadComsignupBinding implements ViewBinding {
  /**
   * The tree's top view, exposed through getRoot; bind requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  /**
   * Typed as TextView, so the layout must place a TextView or subclass at close_tip_button,
   * whatever widget name the field suggests.
   */
  @NonNull
  public final TextView closeTipButton;

  @NonNull
  public final TextView currentPageText;

  /**
   * Taken from the ID error_layout. Once the stub is inflated it leaves the hierarchy, so a later
   * bind on the same tree can find it only if the inflated view reuses that ID.
   */
  @NonNull
  public final ViewStub errorStub;

  @NonNull
  public final LinearLayout faqButton;

  @NonNull
  public final LinearLayout metpmButton;

  @NonNull
  public final ImageView metpmImage;

  @NonNull
  public final ImageView metpmShiny;

  @NonNull
  public final LinearLayout metpmTip;

  /**
   * The lookup assigns to an AppCompatImageButton, so the view at next_page_button must be that
   * class or a subclass, or binding throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageButton nextPageButton;

  @NonNull
  public final LinearLayout pageBar;

  @NonNull
  public final LinearLayout pageJumpButton;

  @NonNull
  public final ImageView placeholderImage;

  @NonNull
  public final AppCompatImageButton prevPageButton;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout signupButton;

  @NonNull
  public final ImageView signupIcon;

  @NonNull
  public final TextView signupText;

  @NonNull
  public final TextView totalPageText;

  /**
   * Must be the app's TuiliWebView or a subclass for the typed lookup to succeed.
   */
  @NonNull
  public final TuiliWebView webView;

  /**
   * Private, and called only from bind once each argument has been found; it stores references and
   * does no checks of its own.
   */
  private ActivityViewthreadComsignupBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull TextView closeTipButton,
      @NonNull TextView currentPageText, @NonNull ViewStub errorStub,
      @NonNull LinearLayout faqButton, @NonNull LinearLayout metpmButton,
      @NonNull ImageView metpmImage, @NonNull ImageView metpmShiny, @NonNull LinearLayout metpmTip,
      @NonNull AppCompatImageButton nextPageButton, @NonNull LinearLayout pageBar,
      @NonNull LinearLayout pageJumpButton, @NonNull ImageView placeholderImage,
      @NonNull AppCompatImageButton prevPageButton, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull LinearLayout signupButton, @NonNull ImageView signupIcon,
      @NonNull TextView signupText, @NonNull TextView totalPageText, @NonNull TuiliWebView webView) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.closeTipButton = closeTipButton;
    this.currentPageText = currentPageText;
    this.errorStub = errorStub;
    this.faqButton = faqButton;
    this.metpmButton = metpmButton;
    this.metpmImage = metpmImage;
    this.metpmShiny = metpmShiny;
    this.metpmTip = metpmTip;
    this.nextPageButton = nextPageButton;
    this.pageBar = pageBar;
    this.pageJumpButton = pageJumpButton;
    this.placeholderImage = placeholderImage;
    this.prevPageButton = prevPageButton;
    this.refreshLayout = refreshLayout;
    this.signupButton = signupButton;
    this.signupIcon = signupIcon;
    this.signupText = signupText;
    this.totalPageText = totalPageText;
    this.webView = webView;
  }

  /**
   * Returns the stored root directly; no lookup happens after bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewthreadComsignupBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the new root has no parent-derived layout params and is
    // left for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewthreadComsignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A non-null parent only shapes the layout params, and
    // attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_viewthread_comsignup, parent, false);
    // A true flag with a null parent fails at addView, so callers must supply a parent whenever
    // they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding looks only beneath the root, so it gives the same result before or after the root is
    // attached.
    return bind(root);
  }

  /**
   * Checks each required ID beneath rootView in a fixed order and stops at the first that is
   * missing. Presence alone counts, so a view the caller later hides must still be in the layout.
   */
  @NonNull
  public static ActivityViewthreadComsignupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break anywhere in this block skips the constructor and lands on the throw below, with id
    // naming the view that was not found.
    missingId: {
      // id is assigned before each lookup; without that, the error would name the wrong view.
      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.close_tip_button;
      TextView closeTipButton = ViewBindings.findChildViewById(rootView, id);
      if (closeTipButton == null) {
        break missingId;
      }

      id = R.id.current_page_text;
      TextView currentPageText = ViewBindings.findChildViewById(rootView, id);
      if (currentPageText == null) {
        break missingId;
      }

      id = R.id.error_layout;
      ViewStub errorStub = ViewBindings.findChildViewById(rootView, id);
      if (errorStub == null) {
        break missingId;
      }

      id = R.id.faq_button;
      LinearLayout faqButton = ViewBindings.findChildViewById(rootView, id);
      if (faqButton == null) {
        break missingId;
      }

      id = R.id.metpm_button;
      LinearLayout metpmButton = ViewBindings.findChildViewById(rootView, id);
      if (metpmButton == null) {
        break missingId;
      }

      id = R.id.metpm_image;
      ImageView metpmImage = ViewBindings.findChildViewById(rootView, id);
      if (metpmImage == null) {
        break missingId;
      }

      id = R.id.metpm_shiny;
      ImageView metpmShiny = ViewBindings.findChildViewById(rootView, id);
      if (metpmShiny == null) {
        break missingId;
      }

      id = R.id.metpm_tip;
      LinearLayout metpmTip = ViewBindings.findChildViewById(rootView, id);
      if (metpmTip == null) {
        break missingId;
      }

      id = R.id.next_page_button;
      AppCompatImageButton nextPageButton = ViewBindings.findChildViewById(rootView, id);
      if (nextPageButton == null) {
        break missingId;
      }

      id = R.id.page_bar;
      LinearLayout pageBar = ViewBindings.findChildViewById(rootView, id);
      if (pageBar == null) {
        break missingId;
      }

      id = R.id.page_jump_button;
      LinearLayout pageJumpButton = ViewBindings.findChildViewById(rootView, id);
      if (pageJumpButton == null) {
        break missingId;
      }

      id = R.id.placeholder_image;
      ImageView placeholderImage = ViewBindings.findChildViewById(rootView, id);
      if (placeholderImage == null) {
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

      id = R.id.signup_button;
      LinearLayout signupButton = ViewBindings.findChildViewById(rootView, id);
      if (signupButton == null) {
        break missingId;
      }

      id = R.id.signup_icon;
      ImageView signupIcon = ViewBindings.findChildViewById(rootView, id);
      if (signupIcon == null) {
        break missingId;
      }

      id = R.id.signup_text;
      TextView signupText = ViewBindings.findChildViewById(rootView, id);
      if (signupText == null) {
        break missingId;
      }

      id = R.id.total_page_text;
      TextView totalPageText = ViewBindings.findChildViewById(rootView, id);
      if (totalPageText == null) {
        break missingId;
      }

      id = R.id.webView;
      TuiliWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only after every lookup found its view; the ConstraintLayout cast on rootView can
      // still throw if the layout's root is another type.
      return new ActivityViewthreadComsignupBinding((ConstraintLayout) rootView, bottomBar,
          closeTipButton, currentPageText, errorStub, faqButton, metpmButton, metpmImage,
          metpmShiny, metpmTip, nextPageButton, pageBar, pageJumpButton, placeholderImage,
          prevPageButton, refreshLayout, signupButton, signupIcon, signupText, totalPageText,
          webView);
    }
    // Example: if signup_icon is missing but signup_button was found, id is R.id.signup_icon, the
    // resource name ends in id/signup_icon, and signup_text and the views after it are not
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null means no caller can hold a binding with a missing
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
