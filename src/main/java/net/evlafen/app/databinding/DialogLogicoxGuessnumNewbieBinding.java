/*
 * Binds the dialog_logicox_guessnum_newbie layout, whose root is a ConstraintLayout rather than a
 * LinearLayout, exposing a title TextView, a cancel TextView and two LinearLayout choices. Both
 * inflate overloads produce the view tree and pass it to bind. bind finds the four children by id
 * in order and constructs the binding only when none is missing; otherwise it throws a
 * NullPointerException that names the first absent id.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class DialogLogicoxGuessnumNewbieBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView step1Cancel;

  @NonNull
  public final LinearLayout step1Newbie;

  @NonNull
  public final LinearLayout step1Old;

  @NonNull
  public final TextView step1Title;

  private DialogLogicoxGuessnumNewbieBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView step1Cancel, @NonNull LinearLayout step1Newbie,
      @NonNull LinearLayout step1Old, @NonNull TextView step1Title) {
    this.rootView = rootView;
    this.step1Cancel = step1Cancel;
    this.step1Newbie = step1Newbie;
    this.step1Old = step1Old;
    this.step1Title = step1Title;
  }

  /**
   * Returns the ConstraintLayout type, narrowing ViewBinding's View return so callers need no
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLogicoxGuessnumNewbieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLogicoxGuessnumNewbieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root get layout params from it, while attachToRoot false keeps the
    // return value the root itself, which bind needs. Attaching by hand then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_logicox_guessnum_newbie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLogicoxGuessnumNewbieBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id reported in the exception.
    int id;
    missingId: {
      id = R.id.step_1_cancel;
      TextView step1Cancel = ViewBindings.findChildViewById(rootView, id);
      if (step1Cancel == null) {
        break missingId;
      }

      id = R.id.step_1_newbie;
      LinearLayout step1Newbie = ViewBindings.findChildViewById(rootView, id);
      if (step1Newbie == null) {
        break missingId;
      }

      id = R.id.step_1_old;
      LinearLayout step1Old = ViewBindings.findChildViewById(rootView, id);
      if (step1Old == null) {
        break missingId;
      }

      id = R.id.step_1_title;
      TextView step1Title = ViewBindings.findChildViewById(rootView, id);
      if (step1Title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every child is found, so a tree with
      // a different root type fails with ClassCastException at this point.
      return new DialogLogicoxGuessnumNewbieBinding((ConstraintLayout) rootView, step1Cancel,
          step1Newbie, step1Old, step1Title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
