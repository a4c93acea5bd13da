/*
 * Binds view_footer_picadd_thread the same way ViewFooterPicaddBinding binds its layout. The root
 * is a LinearLayout with a single choosePhoto AppCompatImageButton, found by bind after inflate;
 * if the button is absent, bind throws a NullPointerException naming R.id.choosePhoto.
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

public final class ViewFooterPicaddThreadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton choosePhoto;

  private ViewFooterPicaddThreadBinding(@NonNull LinearLayout rootView,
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
  public static ViewFooterPicaddThreadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFooterPicaddThreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false during inflation so parent only provides layout params. The addView call
    // below attaches the view and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_footer_picadd_thread, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFooterPicaddThreadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      AppCompatImageButton choosePhoto = ViewBindings.findChildViewById(rootView, R.id.choosePhoto);
      if (choosePhoto == null) {
        id = R.id.choosePhoto;
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout must keep that root type or binding fails
      // with ClassCastException.
      return new ViewFooterPicaddThreadBinding((LinearLayout) rootView, choosePhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
