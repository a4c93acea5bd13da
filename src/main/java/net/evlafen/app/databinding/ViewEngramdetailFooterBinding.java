/*
 * Wraps the view_engramdetail_footer layout. inflate builds the view tree and passes its root to
 * bind. bind finds the single placeholder image under a ConstraintLayout root and returns an
 * object holding both, or throws if the image is absent.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class ViewEngramdetailFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView placeholder;

  private ViewEngramdetailFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView placeholder) {
    this.rootView = rootView;
    this.placeholder = placeholder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEngramdetailFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEngramdetailFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply layout params without adding the view.
    // The explicit addView below then attaches it. Passing attachToParent true with a null parent
    // fails at that call with a NullPointerException.
    View root = inflater.inflate(R.layout.view_engramdetail_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEngramdetailFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ImageView placeholder = ViewBindings.findChildViewById(rootView, R.id.placeholder);
      if (placeholder == null) {
        id = R.id.placeholder;
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; binding any other root fails
      // with ClassCastException.
      return new ViewEngramdetailFooterBinding((ConstraintLayout) rootView, placeholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
