/*
 * Binds one item_engram_adview row: a ConstraintLayout holding a FrameLayout container and a plain
 * View line. bind checks both children before building the instance, and the inflate overloads
 * reach bind after creating the root.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class ItemEngramAdviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.showlayout; as a FrameLayout it is a ViewGroup that can take child views added
   * at run time.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final View line;

  private ItemEngramAdviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout container, @NonNull View line) {
    this.rootView = rootView;
    this.container = container;
    this.line = line;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEngramAdviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEngramAdviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_engram_adview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEngramAdviewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // line is looked up before container, the reverse of the field and constructor order, so if
      // both are missing line1 is reported.
      id = R.id.line1;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // Assigning id inside the call keeps it current, so a missing showlayout is named in the
      // message instead of line1.
      FrameLayout container = ViewBindings.findChildViewById(rootView, id = R.id.showlayout);
      if (container == null) {
        break missingId;
      }

      return new ItemEngramAdviewBinding((ConstraintLayout) rootView, container, line);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
