/*
 * Holds typed references to the views of the fragment_rank_competition layout so callers need not
 * look up ids themselves. Either inflate overload builds the layout and passes its root to bind,
 * and bind can also wrap a view that is already inflated. bind checks four required ids in a fixed
 * order and throws on the first one it cannot find. The root must itself be a SwipeRefreshLayout,
 * and it is exposed twice, through getRoot and swipeContainer.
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

public final class FragmentRankCompetitionBinding implements ViewBinding {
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
   * Same object as rootView: bind casts the root itself instead of searching for a child view.
   */
  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  /**
   * Private, so bind is the only way to get an instance, and only after every lookup has
   * succeeded.
   */
  private FragmentRankCompetitionBinding(@NonNull SwipeRefreshLayout rootView,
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
  public static FragmentRankCompetitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRankCompetitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params without attaching the view; attaching
    // happens in the next step. If attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_rank_competition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRankCompetitionBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup leaves this block with id still set to the view that was not found, so
    // the exception below names the first missing view in lookup order.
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

      id = R.id.rv;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is used as the swipe container, and a root of any other type fails here with
      // ClassCastException.
      SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) rootView;

      return new FragmentRankCompetitionBinding((SwipeRefreshLayout) rootView, errorLayout,
          headerBar, line1, recyclerView, swipeContainer);
    }
    // Converts the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
