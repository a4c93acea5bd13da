/*
 * Binds the dialog_teenmode_password layout, a LinearLayout root holding a TextInputLayout and a
 * TextInputEditText. bind looks up both by id and throws a NullPointerException naming the first
 * one absent; otherwise the private constructor stores them.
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

public final class DialogTeenmodePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a child view: bind sets it to the root itself, so layout and getRoot() return the same
   * object.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextInputEditText edittext;

  @NonNull
  public final TextInputLayout inputlayout;

  private DialogTeenmodePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layout, @NonNull TextInputEditText edittext,
      @NonNull TextInputLayout inputlayout) {
    this.rootView = rootView;
    this.layout = layout;
    this.edittext = edittext;
    this.inputlayout = inputlayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTeenmodePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTeenmodePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that bind receives the layout root. addView attaches it only when
    // asked, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_teenmode_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTeenmodePasswordBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report its resource name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before a missing child could be reported.
      LinearLayout layout = (LinearLayout) rootView;

      // edittext is checked before inputlayout, so if both are absent the message names edittext.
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

      return new DialogTeenmodePasswordBinding((LinearLayout) rootView, layout, edittext,
          inputlayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
