/*
 * Binds the item_logicox_mygn_group layout, whose root is a ConstraintLayout with a Barrier, a
 * LinearLayout and three TextViews. inflate builds the tree and bind looks up each of the five
 * children once. Because every lookup must succeed before the constructor runs, an existing
 * binding always has all fields set.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class ItemLogicoxMygnGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final LinearLayout detailData;

  @NonNull
  public final TextView diff;

  @NonNull
  public final TextView result;

  @NonNull
  public final TextView time;

  private ItemLogicoxMygnGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull LinearLayout detailData, @NonNull TextView diff,
      @NonNull TextView result, @NonNull TextView time) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.detailData = detailData;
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
  public static ItemLogicoxMygnGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation; the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLogicoxMygnGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation and needs a non-null parent when true.
    View root = inflater.inflate(R.layout.item_logicox_mygn_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLogicoxMygnGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The barrier field comes from the view with id R.id.barrier1. A Barrier is a
      // ConstraintLayout helper view, so it is found by id like any other child.
      id = R.id.barrier1;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      // detailData must be a LinearLayout in the layout, since findChildViewById returns it typed
      // to the declared variable.
      id = R.id.detailData;
      LinearLayout detailData = ViewBindings.findChildViewById(rootView, id);
      if (detailData == null) {
        break missingId;
      }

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

      // Reached only after all five lookups succeed; the root must be a ConstraintLayout or the
      // cast throws.
      return new ItemLogicoxMygnGroupBinding((ConstraintLayout) rootView, barrier, detailData, diff,
          result, time);
    }
    // id still holds the first id whose lookup returned null, so the message points at that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
