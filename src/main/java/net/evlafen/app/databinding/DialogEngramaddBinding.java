/*
 * Gives typed access to the dialog_engramadd layout, which is a LinearLayout root holding an input
 * layout and its text field. Either inflate method builds the view tree and hands it to bind. bind
 * checks that both children exist and wraps them, with the root, in an immutable holder. bind can
 * also be called on a tree the caller inflated. A missing child stops construction with a
 * NullPointerException naming its id.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.evlafen.app.R;

public final class DialogEngramaddBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the same LinearLayout that bind
   * received.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a looked-up child: bind passes the root itself here, so this field and getRoot() are the
   * same object.
   */
  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final TextInputLayout inputLayout;

  private DialogEngramaddBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerLayout, @NonNull TextInputEditText editText,
      @NonNull TextInputLayout inputLayout) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.editText = editText;
    this.inputLayout = inputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEngramaddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEngramaddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so a given parent supplies layout params without adopting the view.
    // The add is done by hand below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_engramadd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEngramaddBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The root must itself be a LinearLayout; otherwise this cast throws ClassCastException
      // before any child is searched.
      LinearLayout containerLayout = (LinearLayout) rootView;
      id = R.id.edit;
      TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.inputlayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      return new DialogEngramaddBinding((LinearLayout) rootView, containerLayout, editText,
          inputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
