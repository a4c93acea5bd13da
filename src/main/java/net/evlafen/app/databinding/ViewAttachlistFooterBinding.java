/*
 * Binds the attachment-list footer, a LinearLayout root with a single image button for choosing a
 * photo, and exposes that button as a typed field. Both inflate overloads build the view tree and
 * pass it to bind, which fails with the button's resource name if the button is absent.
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

public final class ViewAttachlistFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton choosePhotoButton;

  private ViewAttachlistFooterBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton choosePhotoButton) {
    this.rootView = rootView;
    this.choosePhotoButton = choosePhotoButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAttachlistFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAttachlistFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take that parent's layout
    // parameters. addView then attaches it only on request, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_attachlist_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAttachlistFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With one required view, a failure here can only ever name choosePhoto.
      id = R.id.choosePhoto;
      AppCompatImageButton choosePhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (choosePhotoButton == null) {
        break missingId;
      }

      // The cast works only when rootView is a LinearLayout.
      return new ViewAttachlistFooterBinding((LinearLayout) rootView, choosePhotoButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
