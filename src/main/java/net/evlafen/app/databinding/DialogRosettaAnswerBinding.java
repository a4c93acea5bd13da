/*
 * Gives typed access to the views of the dialog_rosetta_answer layout: a close button, a divider,
 * a TuiliWebView content area and a title. Both inflate overloads end in bind, which can also be
 * called on a tree inflated elsewhere. bind finds every required child before the private
 * constructor runs, so an instance exists only with all four public fields non-null.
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

public final class DialogRosettaAnswerBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; bind casts its argument to ConstraintLayout, so a root
   * of any other type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton actionClose;

  @NonNull
  public final View line;

  @NonNull
  public final TuiliWebView rosettaContent;

  @NonNull
  public final TextView title;

  private DialogRosettaAnswerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton actionClose, @NonNull View line,
      @NonNull TuiliWebView rosettaContent, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionClose = actionClose;
    this.line = line;
    this.rosettaContent = rosettaContent;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRosettaAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the view gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRosettaAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false and the view is added afterwards; with attachToParent true,
    // parent must not be null or the addView call throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_rosetta_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRosettaAnswerBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so the error names the first missing one.
    int id;
    missingId: {
      id = R.id.action_close;
      // findChildViewById searches the children of rootView; a null result leaves the labeled
      // block and skips the constructor.
      AppCompatImageButton actionClose = ViewBindings.findChildViewById(rootView, id);
      if (actionClose == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rosetta_content;
      TuiliWebView rosettaContent = ViewBindings.findChildViewById(rootView, id);
      if (rosettaContent == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogRosettaAnswerBinding((ConstraintLayout) rootView, actionClose, line,
          rosettaContent, title);
    }
    // Turns the numeric id of the failed lookup into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
