/*
 * Wraps the dialog_select layout, whose root is itself an AppCompatCheckedTextView, so rootView
 * and checkedText refer to the same object and no child lookup is done.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.viewbinding.ViewBinding;

import net.evlafen.app.R;

public final class DialogSelectBinding implements ViewBinding {
  @NonNull
  private final AppCompatCheckedTextView rootView;

  /**
   * The same view as rootView, exposed as a public field for callers.
   */
  @NonNull
  public final AppCompatCheckedTextView checkedText;

  private DialogSelectBinding(@NonNull AppCompatCheckedTextView rootView,
      @NonNull AppCompatCheckedTextView checkedText) {
    this.rootView = rootView;
    this.checkedText = checkedText;
  }

  @Override
  @NonNull
  public AppCompatCheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not checked at run time, so this explicit test turns a null
    // argument into a NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is any other view type.
    AppCompatCheckedTextView checkedText = (AppCompatCheckedTextView) rootView;

    return new DialogSelectBinding((AppCompatCheckedTextView) rootView, checkedText);
  }
}
