/*
 * Gives typed access to the dialog_select_answer layout under a ConstraintLayout root: a close
 * button, text views named header, score and title, and two AppCompatButtons named noticeMod and
 * submit. Callers reach bind through an inflate overload or directly. bind looks the six children
 * up in field order and throws on the first missing one, so a built instance has all fields set.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class DialogSelectAnswerBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast in bind requires the root to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton actionClose;

  @NonNull
  public final TextView header;

  @NonNull
  public final AppCompatButton noticeMod;

  @NonNull
  public final TextView score;

  @NonNull
  public final AppCompatButton submit;

  @NonNull
  public final TextView title;

  private DialogSelectAnswerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton actionClose, @NonNull TextView header,
      @NonNull AppCompatButton noticeMod, @NonNull TextView score, @NonNull AppCompatButton submit,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.actionClose = actionClose;
    this.header = header;
    this.noticeMod = noticeMod;
    this.score = score;
    this.submit = submit;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching, and the view is added afterwards; with this
    // order inflate returns the layout root rather than the parent, which is the view bind
    // expects.
    View root = inflater.inflate(R.layout.dialog_select_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectAnswerBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so the error names the first missing one.
    int id;
    missingId: {
      id = R.id.action_close;
      AppCompatImageButton actionClose = ViewBindings.findChildViewById(rootView, id);
      if (actionClose == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.noticeMod;
      AppCompatButton noticeMod = ViewBindings.findChildViewById(rootView, id);
      if (noticeMod == null) {
        break missingId;
      }

      // If score is missing, the first three lookups succeed, id stays R.id.score, and the thrown
      // message ends with its resource name.
      id = R.id.score;
      TextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = R.id.submit;
      AppCompatButton submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogSelectAnswerBinding((ConstraintLayout) rootView, actionClose, header,
          noticeMod, score, submit, title);
    }
    // Reached only through a break, since the success path returns from inside the labeled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
