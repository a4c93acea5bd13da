/*
 * Binds the fragment_mypm layout: a ConstraintLayout root holding a ShadowLayout, a ViewStub, a
 * RecyclerView and a SwipeRefreshLayout. inflate creates the tree and calls bind. bind finds the
 * four children by id in a fixed order and throws on the first one absent, so a returned binding
 * always has all four.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;
import net.evlafen.app.widget.shadowLayout.ShadowLayout;

public final class FragmentMypmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShadowLayout addPm;

  @NonNull
  public final ViewStub errorLayout;

  @NonNull
  public final RecyclerView rv;

  /**
   * Here the SwipeRefreshLayout is a child found by id, not the root, so getRoot() and
   * swipeContainer are different views.
   */
  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  private FragmentMypmBinding(@NonNull ConstraintLayout rootView, @NonNull ShadowLayout addPm,
      @NonNull ViewStub errorLayout, @NonNull RecyclerView rv,
      @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.addPm = addPm;
    this.errorLayout = errorLayout;
    this.rv = rv;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMypmBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent-derived layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMypmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. addView does that only when asked, and asking with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_mypm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMypmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order is add_pm, error_layout, rv, swipe_container. Each id is stored before its lookup so
      // the fallback below can name the one that failed.
      id = R.id.add_pm;
      ShadowLayout addPm = ViewBindings.findChildViewById(rootView, id);
      if (addPm == null) {
        break missingId;
      }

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

      id = R.id.swipe_container;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentMypmBinding((ConstraintLayout) rootView, addPm, errorLayout, rv,
          swipeContainer);
    }
    // Builds the message from the resource name. For example, a missing swipe_container reads
    // "Missing required view with ID: <package>:id/swipe_container".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
