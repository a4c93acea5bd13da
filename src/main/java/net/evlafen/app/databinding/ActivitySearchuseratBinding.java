/*
 * Inflates activity_searchuserat and binds its error ViewStub, RecyclerView, SimpleSearchView and
 * SwipeRefreshLayout to final public fields. Either inflate overload ends in bind, which checks
 * the four ids in field order and constructs the binding only if all are found. Otherwise it
 * throws a NullPointerException naming the first missing id.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;
import net.evlafen.app.widget.SimpleSearchView;

public final class ActivitySearchuseratBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A ViewStub: inflating it replaces the stub in the hierarchy, so this field keeps referring to
   * the stub and not to the inflated content.
   */
  @NonNull
  public final ViewStub errorLayout;

  /**
   * Bound to id rv, not to an id that matches the field name.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The class check happens at the assignment in bind, so a view of another class under
   * search_view raises ClassCastException rather than the missing-id error.
   */
  @NonNull
  public final SimpleSearchView searchView;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  private ActivitySearchuseratBinding(@NonNull LinearLayout rootView, @NonNull ViewStub errorLayout,
      @NonNull RecyclerView recyclerView, @NonNull SimpleSearchView searchView,
      @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchuseratBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchuseratBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters because the inflater does not attach;
    // attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_searchuserat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchuseratBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break leaves id at the failed lookup, for example R.id.search_view when error_layout and
    // rv both resolved.
    missingId: {
      id = R.id.error_layout;
      ViewStub errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_view;
      SimpleSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      return new ActivitySearchuseratBinding((LinearLayout) rootView, errorLayout, recyclerView,
          searchView, swipeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
