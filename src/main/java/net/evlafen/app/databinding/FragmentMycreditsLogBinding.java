/*
 * Binds the fragment_mycredits_log layout, whose root is itself a SwipeRefreshLayout that holds a
 * ViewStub and a RecyclerView. inflate builds the tree and hands it to bind. bind checks the two
 * child ids and then wraps the root itself as a third field.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class FragmentMycreditsLogBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ViewStub errorLayout;

  @NonNull
  public final RecyclerView rv;

  /**
   * Holds the same object as rootView, so getRoot() and swipeRefresh are interchangeable.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private FragmentMycreditsLogBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ViewStub errorLayout, @NonNull RecyclerView rv,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.rv = rv;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMycreditsLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMycreditsLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and attached only on request, and a true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mycredits_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMycreditsLogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only error_layout and rv are looked up by id. Whichever is missing first is named in the
      // exception below.
      id = R.id.error_layout;
      ViewStub errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // No id lookup here: the root is cast directly, so a root of any other type throws
      // ClassCastException at this line.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      return new FragmentMycreditsLogBinding((SwipeRefreshLayout) rootView, errorLayout, rv,
          swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
