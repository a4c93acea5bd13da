/*
 * Binds the answer-view layout's ConstraintLayout root to seventeen required children. These are a
 * SmartRefreshLayout, a TuiliWebView, the score, max-score and title texts, a close button, a
 * ViewStub for an error layout and a three-slot action bar. Each of the start, center and end
 * slots is a LinearLayout button with an icon and a text. Instances come only from bind, reached
 * directly or through either inflate overload. bind checks all seventeen ids in a fixed order and
 * fails on the first one absent, so every public field on a returned binding is non-null and of
 * the declared type.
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
import net.evlafen.app.widget.TintableImageView;
import net.evlafen.app.widget.TuiliWebView;
import net.evlafen.app.widget.fab.FloatingActionLayout;

/**
 * Holds references only. Visibility, text and listeners for the action bar, score fields and web
 * view are set by whoever owns the binding.
 */
public final class FragmentPuzzleViewanswerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionLayout actionBarLayout;

  @NonNull
  public final LinearLayout actionCenterButton;

  @NonNull
  public final ImageView actionCenterIcon;

  @NonNull
  public final TextView actionCenterText;

  @NonNull
  public final AppCompatImageButton actionClose;

  @NonNull
  public final LinearLayout actionEndButton;

  /**
   * Unlike the start and center icons, this one is typed as TintableImageView, so callers reach
   * that class's members without casting.
   */
  @NonNull
  public final TintableImageView actionEndIcon;

  @NonNull
  public final TextView actionEndText;

  @NonNull
  public final LinearLayout actionStartButton;

  @NonNull
  public final ImageView actionStartIcon;

  @NonNull
  public final TextView actionStartText;

  /**
   * Holds the ViewStub placeholder itself, not the layout it inflates. Inflating a ViewStub
   * removes it from its parent, so after that this field refers to a detached view.
   */
  @NonNull
  public final ViewStub errorLayout;

  @NonNull
  public final TextView maxscore;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView score;

  @NonNull
  public final TextView title;

  @NonNull
  public final TuiliWebView webview;

  /**
   * Private; bind is the only caller and passes children in exactly this parameter order.
   */
  private FragmentPuzzleViewanswerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionLayout actionBarLayout, @NonNull LinearLayout actionCenterButton,
      @NonNull ImageView actionCenterIcon, @NonNull TextView actionCenterText,
      @NonNull AppCompatImageButton actionClose, @NonNull LinearLayout actionEndButton,
      @NonNull TintableImageView actionEndIcon, @NonNull TextView actionEndText,
      @NonNull LinearLayout actionStartButton, @NonNull ImageView actionStartIcon,
      @NonNull TextView actionStartText, @NonNull ViewStub errorLayout, @NonNull TextView maxscore,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView score, @NonNull TextView title,
      @NonNull TuiliWebView webview) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.actionCenterButton = actionCenterButton;
    this.actionCenterIcon = actionCenterIcon;
    this.actionCenterText = actionCenterText;
    this.actionClose = actionClose;
    this.actionEndButton = actionEndButton;
    this.actionEndIcon = actionEndIcon;
    this.actionEndText = actionEndText;
    this.actionStartButton = actionStartButton;
    this.actionStartIcon = actionStartIcon;
    this.actionStartText = actionStartText;
    this.errorLayout = errorLayout;
    this.maxscore = maxscore;
    this.refreshLayout = refreshLayout;
    this.score = score;
    this.title = title;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPuzzleViewanswerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the returned root is detached and has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPuzzleViewanswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params here. Adding to it is done separately below,
    // and attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_puzzle_viewanswer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPuzzleViewanswerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run in the listed order, which follows the ids alphabetically. When several children
    // are missing, only the earliest is reported, e.g. action_bar_layout ahead of webview.
    missingId: {
      id = R.id.action_bar_layout;
      // findChildViewById returns null rather than throwing when the id is absent, which is what
      // lets each null check below route to the error path.
      FloatingActionLayout actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.action_center_button;
      LinearLayout actionCenterButton = ViewBindings.findChildViewById(rootView, id);
      if (actionCenterButton == null) {
        break missingId;
      }

      id = R.id.action_center_icon;
      ImageView actionCenterIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionCenterIcon == null) {
        break missingId;
      }

      id = R.id.action_center_text;
      TextView actionCenterText = ViewBindings.findChildViewById(rootView, id);
      if (actionCenterText == null) {
        break missingId;
      }

      id = R.id.action_close;
      AppCompatImageButton actionClose = ViewBindings.findChildViewById(rootView, id);
      if (actionClose == null) {
        break missingId;
      }

      id = R.id.action_end_button;
      LinearLayout actionEndButton = ViewBindings.findChildViewById(rootView, id);
      if (actionEndButton == null) {
        break missingId;
      }

      id = R.id.action_end_icon;
      TintableImageView actionEndIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionEndIcon == null) {
        break missingId;
      }

      id = R.id.action_end_text;
      TextView actionEndText = ViewBindings.findChildViewById(rootView, id);
      if (actionEndText == null) {
        break missingId;
      }

      id = R.id.action_start_button;
      LinearLayout actionStartButton = ViewBindings.findChildViewById(rootView, id);
      if (actionStartButton == null) {
        break missingId;
      }

      id = R.id.action_start_icon;
      ImageView actionStartIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionStartIcon == null) {
        break missingId;
      }

      id = R.id.action_start_text;
      TextView actionStartText = ViewBindings.findChildViewById(rootView, id);
      if (actionStartText == null) {
        break missingId;
      }

      id = R.id.error_layout;
      // A stub that was already inflated before bind runs is no longer in the hierarchy. Binding
      // then fails here unless another view carries the same id.
      ViewStub errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.maxscore;
      TextView maxscore = ViewBindings.findChildViewById(rootView, id);
      if (maxscore == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      // The id here is camelCase (refreshLayout) while most others use underscores; the lookup
      // uses it exactly as written.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.webview;
      TuiliWebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The cast assumes the root passed in is a ConstraintLayout; any other root type throws
      // ClassCastException after all seventeen lookups succeeded.
      return new FragmentPuzzleViewanswerBinding((ConstraintLayout) rootView, actionBarLayout,
          actionCenterButton, actionCenterIcon, actionCenterText, actionClose, actionEndButton,
          actionEndIcon, actionEndText, actionStartButton, actionStartIcon, actionStartText,
          errorLayout, maxscore, refreshLayout, score, title, webview);
    }
    // getResourceName yields the package:type/entry form, so a missing web view produces a message
    // ending in the app package followed by ":id/webview".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
