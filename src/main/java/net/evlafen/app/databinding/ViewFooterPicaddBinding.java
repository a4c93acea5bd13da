/*
 * Binds view_footer_picadd, whose LinearLayout root holds one choosePhoto image button. inflate
 * expands the layout and passes the root to bind. bind returns the binding when the button is
 * found and otherwise throws a NullPointerException naming R.id.choosePhoto.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class ViewFooterPicaddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton choosePhoto;

  private ViewFooterPicaddBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton choosePhoto) {
    this.rootView = rootView;
    this.choosePhoto = choosePhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFooterPicaddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFooterPicaddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps layout params from parent, and addView then attaches the
    // view. attachToParent true with a null parent therefore throws at that call.
    View root = inflater.inflate(R.layout.view_footer_picadd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFooterPicaddBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A view under this id that is not an AppCompatImageButton throws ClassCastException at this
      // assignment rather than yielding null.
      AppCompatImageButton choosePhoto = ViewBindings.findChildViewById(rootView, R.id.choosePhoto);
      if (choosePhoto == null) {
        id = R.id.choosePhoto;
        break missingId;
      }

      return new ViewFooterPicaddBinding((LinearLayout) rootView, choosePhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
