/*
 * Binds the thread fragment's swipe layout, list and error stub from an inflated layout into its
 * fields, and returns an unbinder that nulls them again. bind resolves each view by id, casts it
 * to the field's type and assigns it. createUnbinder can be overridden to supply a different
 * Unbinder.
 */
package net.evlafen.app.fragment;

import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class UserThreadFragment$$ViewBinder<T extends UserThreadFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ThreadFragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted field name is only used to describe a lookup or cast that fails.
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.swipe_container, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'stub_error'");
    target.stub_error = finder.castView(view, R.id.error_layout, "field 'stub_error'");
    return unbinder;
  }

  protected ThreadFragmentUnbinder<T> createUnbinder(T target) {
    return new ThreadFragmentUnbinder<T>(target);
  }

  protected static class ThreadFragmentUnbinder<T extends UserThreadFragment> implements Unbinder {
    private T target;

    protected ThreadFragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is dropped after the fields are cleared, so unbind succeeds once and any repeat
      // throws IllegalStateException.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      unbindViews(target);

      this.target = null;
    }

    protected void unbindViews(T target) {
      target.mSwipeLayout = null;
      target.mRecyclerView = null;
      target.stub_error = null;
    }
  }
}
