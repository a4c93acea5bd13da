/*
 * Binds the fragment_rank_other layout: its SwipeRefreshLayout root, an error stub, a header bar,
 * a divider view and a RecyclerView. inflate builds the layout and passes it to bind, and bind can
 * also be called on a view that is already inflated. bind looks up four ids under the root in
 * order and throws on the first missing one. No lookup is done for the swipe container, because
 * the root itself fills that role.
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

public final class FragmentRankOtherBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ViewStub errorLayout;

  @NonNull
  public final LinearLayout headerBar;

  @NonNull
  public final View line1;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Always the same object as the root returned by getRoot.
   */
  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  /**
   * Private, so bind is the only place instances are made, after all four lookups succeed.
   */
  private FragmentRankOtherBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ViewStub errorLayout, @NonNull LinearLayout headerBar, @NonNull View line1,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.headerBar = headerBar;
    this.line1 = line1;
    this.recyclerView = recyclerView;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRankOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRankOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params only; attaching is left to addView so that bind
    // always receives the inflated root. attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.fragment_rank_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRankOtherBinding bind(@NonNull View rootView) {
    int id;
    // A break exits with id set to the lookup that failed, so the message reports the first
    // missing view rather than the last one tried.
    missingId: {
      id = R.id.error_layout;
      ViewStub errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.header_bar;
      LinearLayout headerBar = ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      // The RecyclerView uses the short id rv, not the field name.
      id = R.id.rv;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root doubles as the swipe container; a root that is not a SwipeRefreshLayout throws
      // ClassCastException here.
      SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) rootView;

      return new FragmentRankOtherBinding((SwipeRefreshLayout) rootView, errorLayout, headerBar,
          line1, recyclerView, swipeContainer);
    }
    // Runs only after a break; the resource name makes the missing id readable in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
