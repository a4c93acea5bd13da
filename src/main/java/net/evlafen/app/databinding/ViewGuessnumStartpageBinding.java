/*
 * Inflates or wraps the view_guessnum_startpage layout and holds its LinearLayout root and one
 * required TextView, startTip. The inflate overloads create the root and call bind. bind either
 * finds startTip and builds the holder, or throws naming the missing ID.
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

public final class ViewGuessnumStartpageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView startTip;

  private ViewGuessnumStartpageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView startTip) {
    this.rootView = rootView;
    this.startTip = startTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGuessnumStartpageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGuessnumStartpageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_guessnum_startpage, parent, false);
    // parent must be non-null when attachToParent is true; inflation above used false so that bind
    // receives the root, not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGuessnumStartpageBinding bind(@NonNull View rootView) {
    // With a single lookup, a failure always leaves id equal to R.id.startTip, so the message
    // names that ID.
    int id;
    missingId: {
      id = R.id.startTip;
      TextView startTip = ViewBindings.findChildViewById(rootView, id);
      if (startTip == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ViewGuessnumStartpageBinding((LinearLayout) rootView, startTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
