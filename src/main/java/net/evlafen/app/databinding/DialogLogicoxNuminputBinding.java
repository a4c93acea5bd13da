/*
 * Binds the dialog_logicox_numinput layout: a ConstraintLayout root with a divider view, a custom
 * NumberInput widget and a submit button. inflate creates the tree, optionally attaches it to a
 * parent and delegates to bind. bind looks up line, numberInput and submit in that order and
 * either returns a binding with all three set or throws naming the first missing id.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;
import net.evlafen.app.widget.dialogfragment.logicox.NumberInput;

public final class DialogLogicoxNuminputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final NumberInput numberInput;

  @NonNull
  public final AppCompatButton submit;

  private DialogLogicoxNuminputBinding(@NonNull ConstraintLayout rootView, @NonNull View line,
      @NonNull NumberInput numberInput, @NonNull AppCompatButton submit) {
    this.rootView = rootView;
    this.line = line;
    this.numberInput = numberInput;
    this.submit = submit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLogicoxNuminputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLogicoxNuminputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_logicox_numinput, parent, false);
    // Attaching by hand after inflating without attaching keeps the returned view the dialog root,
    // so parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLogicoxNuminputBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id reported in the exception.
    int id;
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.numberInput;
      // The lookup is generic, so its result is cast to NumberInput at this assignment. A view
      // with this id but of another type would throw ClassCastException here rather than break out
      // of the block.
      NumberInput numberInput = ViewBindings.findChildViewById(rootView, id);
      if (numberInput == null) {
        break missingId;
      }

      id = R.id.submit;
      AppCompatButton submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      return new DialogLogicoxNuminputBinding((ConstraintLayout) rootView, line, numberInput,
          submit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
