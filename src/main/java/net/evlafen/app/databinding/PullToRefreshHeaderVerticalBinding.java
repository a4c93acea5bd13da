/*
 * Binds the vertical pull-to-refresh header so its frame, progress wheel and two text views can be
 * used as typed fields. Unlike a layout with its own root, inflate puts the header's views
 * straight into a caller-supplied container. bind then searches that container, so the container
 * becomes the root the binding reports.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;
import net.evlafen.app.widget.ProgressWheel;

public final class PullToRefreshHeaderVerticalBinding implements ViewBinding {
  /**
   * Holds whatever view was given to bind; after inflate this is the caller's parent container,
   * not a view from the header layout itself.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout innerLayout;

  @NonNull
  public final ProgressWheel loadingProgress;

  @NonNull
  public final TextView subText;

  @NonNull
  public final TextView text;

  private PullToRefreshHeaderVerticalBinding(@NonNull View rootView,
      @NonNull FrameLayout innerLayout, @NonNull ProgressWheel loadingProgress,
      @NonNull TextView subText, @NonNull TextView text) {
    this.rootView = rootView;
    this.innerLayout = innerLayout;
    this.loadingProgress = loadingProgress;
    this.subText = subText;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PullToRefreshHeaderVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required here because the inflated views have nowhere else to go; a null parent
    // stops before any inflation, with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout is inflated straight into the parent, which then serves as the root.
    inflater.inflate(R.layout.pull_to_refresh_header_vertical, parent);
    return bind(parent);
  }

  @NonNull
  public static PullToRefreshHeaderVerticalBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup breaks out it still names the missing view.
    // For example, if loading_pb is absent, the exception reports that resource and the two text
    // views are never searched.
    int id;
    missingId: {
      id = R.id.fl_inner;
      FrameLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }

      id = R.id.loading_pb;
      ProgressWheel loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.pull_to_refresh_sub_text;
      TextView subText = ViewBindings.findChildViewById(rootView, id);
      if (subText == null) {
        break missingId;
      }

      id = R.id.pull_to_refresh_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new PullToRefreshHeaderVerticalBinding(rootView, innerLayout, loadingProgress, subText, text);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
