/*
 * Binds the weekly puzzle writer layout's ConstraintLayout root to a close button, a divider view,
 * a TuiliWebView and a title text. inflate creates the view tree and forwards it to bind, and bind
 * also accepts a view inflated elsewhere. bind resolves the four children in order and throws on
 * the first one absent, so a returned binding holds all four views.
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

public final class FragmentPuzzleweekWriterBinding implements ViewBinding {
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
   * Private; instances are created only in bind after every lookup succeeded.
   */
  private FragmentPuzzleweekWriterBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentPuzzleweekWriterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, leaving the root detached and without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPuzzleweekWriterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; the explicit addView below does the attaching and throws
    // NullPointerException if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.fragment_puzzleweek_writer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPuzzleweekWriterBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id is set just before each lookup, so on a break it identifies the child that could not be
    // found.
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

      // The field named webview is bound from the id mWebview, so renaming that id in the layout
      // makes bind fail here.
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

      // The root passed to bind must be a ConstraintLayout; any other root type throws
      // ClassCastException at this cast.
      return new FragmentPuzzleweekWriterBinding((ConstraintLayout) rootView, actionClose, line,
          webview, title);
    }
    // Reached only through a break, with id naming the failed lookup, e.g. ":id/line" when the
    // divider is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
