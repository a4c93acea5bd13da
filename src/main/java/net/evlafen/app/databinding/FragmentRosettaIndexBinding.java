/*
 * Binds R.layout.fragment_rosetta_index, whose LinearLayout root holds a ViewStub under
 * error_layout and a RecyclerView under rv, into typed fields. Both inflate overloads build the
 * views and pass them to bind, which returns an instance only when both ids are found.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class FragmentRosettaIndexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Still an unexpanded ViewStub at bind time; inflating it replaces the stub in the hierarchy,
   * while this field keeps pointing at the stub.
   */
  @NonNull
  public final ViewStub errorLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentRosettaIndexBinding(@NonNull LinearLayout root, @NonNull ViewStub errorLayout,
      @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.errorLayout = errorLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentRosettaIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRosettaIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_rosetta_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRosettaIndexBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.error_layout;
      ViewStub errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      // The field name recyclerView differs from the layout id rv; this lookup is where one maps
      // to the other.
      id = R.id.rv;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentRosettaIndexBinding((LinearLayout) rootView, errorLayout, recyclerView);
    }
    // A missing error_layout is reported before rv is ever checked, since lookups run in field
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
