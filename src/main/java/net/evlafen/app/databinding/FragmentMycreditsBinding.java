/*
 * Holds typed references to the two views of the fragment_mycredits layout: a list and a stub for
 * an error view. The inflate methods build the tree and pass its root to bind. bind checks both
 * ids and throws a NullPointerException naming the first missing one.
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

public final class FragmentMycreditsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A ViewStub holds no content until it is inflated or made visible, after which it is replaced
   * in the tree; this field keeps pointing at the stub.
   */
  @NonNull
  public final ViewStub errorLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentMycreditsBinding(@NonNull LinearLayout rootView, @NonNull ViewStub errorLayout,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMycreditsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMycreditsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mycredits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMycreditsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.error_layout;
      ViewStub errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      // The layout id is rv while the field is recyclerView; both refer to the same view.
      id = R.id.rv;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentMycreditsBinding((LinearLayout) rootView, errorLayout, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
