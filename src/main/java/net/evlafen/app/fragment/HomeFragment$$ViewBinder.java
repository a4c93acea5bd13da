/*
 * Connects a HomeFragment to three views of its inflated layout: the swipe container, the recycler
 * view and the error stub. bind looks up each view by id, casts it to the field's type and stores
 * it on the target. It then returns a FragmentUnbinder that holds that target. Calling unbind once
 * nulls those three fields, and a second call throws.
 */
package net.evlafen.app.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup and only keeps a reference to the target, so it
    // clears whatever fields end up assigned.
    Unbinder unbinder = createUnbinder(target);
    View view;
    // The description string is what the finder reports if the id is missing from the layout; each
    // field uses the same lookup-then-cast pair.
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.swipe_container, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'stub_error'");
    target.stub_error = finder.castView(view, R.id.error_layout, "field 'stub_error'");
    return unbinder;
  }

  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<T>(target);
  }

  protected static class FragmentUnbinder<T extends HomeFragment> implements Unbinder {
    private T target;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a repeated call is rejected here instead
      // of clearing the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Unlike the final unbind, this step is protected and overridable; it only nulls the three
     * bound fields.
     */
    protected void clearViews(T target) {
      target.mSwipeLayout = null;
      target.mRecyclerView = null;
      target.stub_error = null;
    }
  }
}
