/*
 * Binds the item_logicox_myfish layout, whose root is a ConstraintLayout with three TextViews:
 * diff, result and time. inflate produces the tree and bind collects the children by id. Failure
 * at any lookup throws instead of returning a partial binding.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class ItemLogicoxMyfishBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView diff;

  @NonNull
  public final TextView result;

  @NonNull
  public final TextView time;

  private ItemLogicoxMyfishBinding(@NonNull ConstraintLayout rootView, @NonNull TextView diff,
      @NonNull TextView result, @NonNull TextView time) {
    this.rootView = rootView;
    this.diff = diff;
    this.result = result;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLogicoxMyfishBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is returned unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLogicoxMyfishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only; the root is added to it below when requested,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_logicox_myfish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLogicoxMyfishBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its search, so leaving this block early keeps the missing view's
    // id for the message below.
    missingId: {
      id = R.id.diff;
      TextView diff = ViewBindings.findChildViewById(rootView, id);
      if (diff == null) {
        break missingId;
      }

      id = R.id.result;
      TextView result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // All three children exist here; the root must be a ConstraintLayout for the cast.
      return new ItemLogicoxMyfishBinding((ConstraintLayout) rootView, diff, result, time);
    }
    // For example, a layout without result fails with result's resource name after diff was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
