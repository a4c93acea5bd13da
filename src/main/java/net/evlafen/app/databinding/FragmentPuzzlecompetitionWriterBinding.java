/*
 * Binds the competition writer layout's ConstraintLayout root to a close button, a divider view, a
 * TuiliWebView and a title text. Both inflate overloads create the view tree and hand it to bind,
 * which checks the four children in order and throws NullPointerException naming the first missing
 * id. A binding therefore exists only when all four views are present.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;
import net.evlafen.app.widget.TuiliWebView;

public final class FragmentPuzzlecompetitionWriterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton actionClose;

  @NonNull
  public final View line;

  @NonNull
  public final TuiliWebView webview;

  @NonNull
  public final TextView title;

  /**
   * Private; bind is the only caller and supplies views already checked for null.
   */
  private FragmentPuzzlecompetitionWriterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton actionClose, @NonNull View line, @NonNull TuiliWebView webview,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.actionClose = actionClose;
    this.line = line;
    this.webview = webview;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPuzzlecompetitionWriterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root stays detached and gets no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPuzzlecompetitionWriterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching happens explicitly below. attachToParent
    // true therefore needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.fragment_puzzlecompetition_writer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPuzzlecompetitionWriterBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each lookup first stores its id, so after a break the error path names exactly the child
    // that was not found.
    missingId: {
      id = R.id.action_close;
      AppCompatImageButton actionClose = ViewBindings.findChildViewById(rootView, id);
      if (actionClose == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The webview field is filled from the id mWebview, so the layout must declare its web view
      // under that id.
      id = R.id.mWebview;
      TuiliWebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException for any other root type,
      // even after all four lookups succeeded.
      return new FragmentPuzzlecompetitionWriterBinding((ConstraintLayout) rootView, actionClose,
          line, webview, title);
    }
    // getResourceName gives the package:type/entry form, e.g. a missing title ends the message
    // with ":id/title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
