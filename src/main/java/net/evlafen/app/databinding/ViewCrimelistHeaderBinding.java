/*
 * Binds the crime-list header, a LinearLayout root wrapping a single text view, and exposes that
 * text view for callers to fill. Both inflate overloads build the tree detached unless asked to
 * attach it, then pass it to bind, which requires crimeTipHeader to exist.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class ViewCrimelistHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView crimeTipHeader;

  private ViewCrimelistHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView crimeTipHeader) {
    this.rootView = rootView;
    this.crimeTipHeader = crimeTipHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCrimelistHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCrimelistHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters; the root is attached through addView
    // only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.view_crimelist_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCrimelistHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one id is checked, so a failure message always names crimeTipHeader.
      id = R.id.crimeTipHeader;
      TextView crimeTipHeader = ViewBindings.findChildViewById(rootView, id);
      if (crimeTipHeader == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws a ClassCastException.
      return new ViewCrimelistHeaderBinding((LinearLayout) rootView, crimeTipHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
