/*
 * Binds the load-more footer. Its FrameLayout root holds three state views for load end, load
 * failure and loading, plus a progress wheel, a loading text and a prompt text. All six children
 * are exposed as typed fields, so callers can switch between states through them; this class
 * itself changes no visibility. Both inflate overloads end in bind, which rejects a view tree that
 * lacks any of the six.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;
import net.evlafen.app.widget.ProgressWheel;

public final class ViewBrvahLoadMoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout loadEndView;

  @NonNull
  public final FrameLayout loadFailView;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final ProgressWheel loadingProgress;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final TextView promptText;

  private ViewBrvahLoadMoreBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout loadEndView, @NonNull FrameLayout loadFailView,
      @NonNull LinearLayout loadingView, @NonNull ProgressWheel loadingProgress,
      @NonNull TextView loadingText, @NonNull TextView promptText) {
    this.rootView = rootView;
    this.loadEndView = loadEndView;
    this.loadFailView = loadFailView;
    this.loadingView = loadingView;
    this.loadingProgress = loadingProgress;
    this.loadingText = loadingText;
    this.promptText = promptText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBrvahLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root takes no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBrvahLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the only attaching is the explicit addView below, and
    // that needs a non-null parent.
    View root = inflater.inflate(R.layout.view_brvah_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBrvahLoadMoreBinding bind(@NonNull View rootView) {
    // The six lookups run in field order, and the first null result stops the chain with its id
    // left in id. If loading_text and tv_prompt are both absent, only loading_text is reported.
    int id;
    missingId: {
      id = R.id.load_more_load_end_view;
      FrameLayout loadEndView = ViewBindings.findChildViewById(rootView, id);
      if (loadEndView == null) {
        break missingId;
      }

      id = R.id.load_more_load_fail_view;
      FrameLayout loadFailView = ViewBindings.findChildViewById(rootView, id);
      if (loadFailView == null) {
        break missingId;
      }

      id = R.id.load_more_loading_view;
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The pull-to-refresh header layout uses the same loading_pb id. Each lookup searches only
      // inside this rootView, so the two layouts do not clash.
      id = R.id.loading_pb;
      ProgressWheel loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.loading_text;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.tv_prompt;
      TextView promptText = ViewBindings.findChildViewById(rootView, id);
      if (promptText == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a FrameLayout throws a
      // ClassCastException instead of the missing-view message.
      return new ViewBrvahLoadMoreBinding((FrameLayout) rootView, loadEndView, loadFailView,
          loadingView, loadingProgress, loadingText, promptText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
