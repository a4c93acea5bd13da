/*
 * Binds the view_error layout, whose LinearLayout root holds an error image, a reload text view
 * and an error text view. inflate expands the layout, and bind looks up the three children in that
 * order. It returns the binding only when all three exist; otherwise it throws a
 * NullPointerException that names the first missing id.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class ViewErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView errorImg;

  @NonNull
  public final TextView errorReload;

  @NonNull
  public final TextView errorText;

  private ViewErrorBinding(@NonNull LinearLayout rootView, @NonNull ImageView errorImg,
      @NonNull TextView errorReload, @NonNull TextView errorText) {
    this.rootView = rootView;
    this.errorImg = errorImg;
    this.errorReload = errorReload;
    this.errorText = errorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so parent can still supply layout params; addView then attaches
    // it. attachToParent true with a null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.view_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Here id is set only on the failing branch, which is enough because it is read only after a
      // break.
      ImageView errorImg = ViewBindings.findChildViewById(rootView, R.id.error_img);
      if (errorImg == null) {
        id = R.id.error_img;
        break missingId;
      }

      TextView errorReload = ViewBindings.findChildViewById(rootView, R.id.error_reload);
      if (errorReload == null) {
        id = R.id.error_reload;
        break missingId;
      }

      TextView errorText = ViewBindings.findChildViewById(rootView, R.id.error_text);
      if (errorText == null) {
        id = R.id.error_text;
        break missingId;
      }

      // Requires a LinearLayout root; another root type throws ClassCastException.
      return new ViewErrorBinding((LinearLayout) rootView, errorImg, errorReload, errorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
