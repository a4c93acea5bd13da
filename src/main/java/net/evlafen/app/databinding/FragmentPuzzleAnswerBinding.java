/*
 * Binds the fragment_puzzle_answer layout, resolving nineteen child views into final fields after
 * it inflates the layout or receives a root that already exists. Both inflate overloads end in
 * bind, the only caller of the private constructor. bind looks the views up one at a time and
 * stops at the first absent id, which it reports by resource name in a NullPointerException. The
 * root must be a ConstraintLayout.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.willy.ratingbar.ScaleRatingBar;

import net.evlafen.app.R;
import net.evlafen.app.widget.TuiliWebView;
import net.evlafen.app.widget.fab.FloatingActionLayout;

public final class FragmentPuzzleAnswerBinding implements ViewBinding {

  /**
   * Private and reached only through getRoot, so callers cannot swap the root under the bound
   * children.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final FloatingActionLayout actionBarLayout;

  /**
   * The start, centre and end actions each come as a LinearLayout button with its own ImageView
   * and TextView, nine views in all, and every one of them is required.
   */
  @NonNull public final LinearLayout actionCenterButton;

  @NonNull public final ImageView actionCenterIcon;

  @NonNull public final TextView actionCenterText;

  @NonNull public final AppCompatImageButton actionClose;

  @NonNull public final LinearLayout actionEndButton;

  @NonNull public final ImageView actionEndIcon;

  @NonNull public final TextView actionEndText;

  @NonNull public final LinearLayout actionStartButton;

  @NonNull public final ImageView actionStartIcon;

  @NonNull public final TextView actionStartText;

  /**
   * A ConstraintLayout Barrier is a helper that positions its siblings and draws nothing; it is
   * still required and bound like any other view.
   */
  @NonNull public final Barrier barrier1;

  /**
   * Holds the stub itself. After ViewStub.inflate runs, the stub leaves the hierarchy and this
   * field still points at the detached stub, not at the layout it inflated.
   */
  @NonNull public final ViewStub errorLayout;

  @NonNull public final TextView point;

  @NonNull public final LinearLayout rating;

  @NonNull public final ScaleRatingBar ratingBar;

  @NonNull public final SmartRefreshLayout refreshLayout;

  @NonNull public final TextView title;

  @NonNull public final TuiliWebView webview;

  /**
   * Private; bind fills every parameter only after its lookup succeeded, which is why no parameter
   * is checked here.
   */
  private FragmentPuzzleAnswerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionLayout actionBarLayout, @NonNull LinearLayout actionCenterButton,
      @NonNull ImageView actionCenterIcon, @NonNull TextView actionCenterText,
      @NonNull AppCompatImageButton actionClose, @NonNull LinearLayout actionEndButton,
      @NonNull ImageView actionEndIcon, @NonNull TextView actionEndText,
      @NonNull LinearLayout actionStartButton, @NonNull ImageView actionStartIcon,
      @NonNull TextView actionStartText, @NonNull Barrier barrier1,
      @NonNull ViewStub errorLayout, @NonNull TextView point, @NonNull LinearLayout rating,
      @NonNull ScaleRatingBar ratingBar, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView title, @NonNull TuiliWebView webview) {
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
    this.barrier1 = barrier1;
    this.errorLayout = errorLayout;
    this.point = point;
    this.rating = rating;
    this.ratingBar = ratingBar;
    this.refreshLayout = refreshLayout;
    this.title = title;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPuzzleAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root stays unattached and its layout_ attributes are
    // not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPuzzleAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches on its own, because with true it would return parent instead of
    // the layout root that bind needs; parent is passed only to build LayoutParams.
    View root = inflater.inflate(R.layout.fragment_puzzle_answer, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after the root is added, so a failed lookup leaves the root attached to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentPuzzleAnswerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each break leaves this block with id set to the view that was not found; falling through to
    // the return inside happens only when all nineteen lookups succeed, and the first absent id in
    // this order is the one reported.
    missingId: {
      id = R.id.action_bar_layout;
      // The generic lookup casts to the declared type, so a view with this id but a different
      // class throws ClassCastException rather than returning null.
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
      ImageView actionEndIcon = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.barrier1;
      Barrier barrier1 = ViewBindings.findChildViewById(rootView, id);
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.error_layout;
      ViewStub errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.point;
      TextView point = ViewBindings.findChildViewById(rootView, id);
      if (point == null) {
        break missingId;
      }

      id = R.id.rating;
      LinearLayout rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      ScaleRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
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

      // The cast fails with ClassCastException when the root is not a ConstraintLayout, even after
      // every lookup has succeeded; the arguments must stay in constructor order, since several
      // share a type.
      return new FragmentPuzzleAnswerBinding((ConstraintLayout) rootView, actionBarLayout,
          actionCenterButton, actionCenterIcon, actionCenterText, actionClose, actionEndButton,
          actionEndIcon, actionEndText, actionStartButton, actionStartIcon, actionStartText,
          barrier1, errorLayout, point, rating, ratingBar, refreshLayout, title, webview);
    }
    // Turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
