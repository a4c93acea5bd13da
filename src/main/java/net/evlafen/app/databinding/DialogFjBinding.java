/*
 * Inflates the dialog_fj layout and holds typed references to its root LinearLayout, a
 * TextInputLayout and a TextInputEditText, so callers reach those views without their own lookups.
 * Both inflate overloads lead into bind. bind looks up each required child by id and builds the
 * instance only when all are found; otherwise it throws with the resource name of the first
 * missing one.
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

public final class DialogFjBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, because bind passes the cast root for both constructor
   * arguments.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextInputEditText edittext;

  @NonNull
  public final TextInputLayout inputlayout;

  private DialogFjBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootLayout,
      @NonNull TextInputEditText edittext, @NonNull TextInputLayout inputlayout) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.edittext = edittext;
    this.inputlayout = inputlayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFjBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent while still returning the inflated root itself, which bind needs. Attaching is then
    // done by hand, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_fj, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFjBinding bind(@NonNull View rootView) {
    LinearLayout rootLayout = (LinearLayout) rootView;
    // On a missing child view, id holds the resource id reported in the exception.
    int id;
    missingId: {
      id = R.id.edittext;
      TextInputEditText edittext = ViewBindings.findChildViewById(rootView, id);
      if (edittext == null) {
        break missingId;
      }

      id = R.id.inputlayout;
      TextInputLayout inputlayout = ViewBindings.findChildViewById(rootView, id);
      if (inputlayout == null) {
        break missingId;
      }

      return new DialogFjBinding(rootLayout, rootLayout, edittext, inputlayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
