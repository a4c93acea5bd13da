/*
 * Binds the pull_to_refresh_header_horizontal layout after inflating it directly into a
 * caller-supplied container, which then becomes the binding's root. Unlike a parentless inflate,
 * the only inflate overload here requires a parent and binds that parent. All lookups search
 * inside the caller's container, and getRoot returns it. bind finds the inner FrameLayout, image
 * and progress bar in that order, or throws a NullPointerException naming the first id not found.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class PullToRefreshHeaderHorizontalBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final FrameLayout flInner;

  @NonNull
  public final ImageView pullToRefreshImage;

  @NonNull
  public final ProgressBar pullToRefreshProgress;

  private PullToRefreshHeaderHorizontalBinding(@NonNull View root, @NonNull FrameLayout flInner,
      @NonNull ImageView pullToRefreshImage, @NonNull ProgressBar pullToRefreshProgress) {
    this.root = root;
    this.flInner = flInner;
    this.pullToRefreshImage = pullToRefreshImage;
    this.pullToRefreshProgress = pullToRefreshProgress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static PullToRefreshHeaderHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at runtime, so this test makes a null parent fail
    // immediately, with the message "parent", before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's content to parent. The views end up inside
    // parent and no separate root is kept.
    inflater.inflate(R.layout.pull_to_refresh_header_horizontal, parent);
    // parent is bound instead of the inflated result, so getRoot later returns the container the
    // caller passed in.
    return bind(parent);
  }

  @NonNull
  public static PullToRefreshHeaderHorizontalBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so after a break it names the missing view. If fl_inner is
    // absent, neither the image nor the progress bar is searched.
    missingId: {
      id = R.id.fl_inner;
      FrameLayout flInner = ViewBindings.findChildViewById(rootView, id);
      if (flInner == null) {
        break missingId;
      }

      id = R.id.pull_to_refresh_image;
      ImageView pullToRefreshImage = ViewBindings.findChildViewById(rootView, id);
      if (pullToRefreshImage == null) {
        break missingId;
      }

      id = R.id.pull_to_refresh_progress;
      ProgressBar pullToRefreshProgress = ViewBindings.findChildViewById(rootView, id);
      if (pullToRefreshProgress == null) {
        break missingId;
      }

      // The root is stored as a plain View without a cast, so any container type is accepted as
      // rootView.
      return new PullToRefreshHeaderHorizontalBinding(rootView, flInner, pullToRefreshImage,
          pullToRefreshProgress);
    }
    // The failing id is turned into its resource name, e.g. one ending in
    // "id/pull_to_refresh_progress", for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
