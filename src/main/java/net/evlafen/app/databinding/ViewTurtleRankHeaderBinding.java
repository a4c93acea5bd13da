/*
 * Binds the view_turtle_rank_header layout, holding its root LinearLayout and one TextView.
 * Instances come from inflate, which delegates to bind, or from bind on an existing view. bind
 * throws a NullPointerException with the resource name if the child view is missing.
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

public final class ViewTurtleRankHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from the view with ID userRankTipHeader, so the field name and the layout ID differ.
   */
  @NonNull
  public final TextView userRankTip;

  private ViewTurtleRankHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView userRankTip) {
    this.rootView = rootView;
    this.userRankTip = userRankTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTurtleRankHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTurtleRankHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below so the inflated view, not the parent, is what gets bound;
    // a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.view_turtle_rank_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTurtleRankHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.userRankTipHeader;
      TextView userRankTip = ViewBindings.findChildViewById(rootView, id);
      if (userRankTip == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, otherwise a ClassCastException
      // is thrown.
      return new ViewTurtleRankHeaderBinding((LinearLayout) rootView, userRankTip);
    }
    // Resolves the missing ID to its resource name so the exception message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
