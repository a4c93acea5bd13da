/*
 * Binds view_error_forcard. Its LinearLayout root must contain error_img, error_reload and
 * error_text, which bind looks up in that order before building the binding. The first one absent
 * aborts with a NullPointerException carrying its resource name.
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

public final class ViewErrorForcardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView errorImg;

  @NonNull
  public final TextView errorReload;

  @NonNull
  public final TextView errorText;

  private ViewErrorForcardBinding(@NonNull LinearLayout rootView, @NonNull ImageView errorImg,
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
  public static ViewErrorForcardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewErrorForcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps parent's layout params while deferring the attach
    // to addView. With attachToParent true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.view_error_forcard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewErrorForcardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The fields here have the same names and types as in ViewErrorBinding and are looked up
      // under the same ids.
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

      return new ViewErrorForcardBinding((LinearLayout) rootView, errorImg, errorReload,
          errorText);
    }
    // Reached only by a break, so id holds the lookup that failed. For example, it is
    // R.id.error_reload when the image was found but the reload text was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
