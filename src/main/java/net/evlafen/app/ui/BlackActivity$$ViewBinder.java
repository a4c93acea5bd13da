/*
 * Binds BlackActivity's swipe layout, RecyclerView and error ViewStub fields to their views by id,
 * and returns an unbinder that nulls those fields again. findRequiredView fails with the given
 * description if a view is missing. unbind throws IllegalStateException on a second call because
 * target is cleared after the first.
 */
package net.evlafen.app.ui;

import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class BlackActivity$$ViewBinder<T extends BlackActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    BlackViewUnbinder<T> unbinder = createUnbinder(target);
    target.mSwipeLayout = finder.castView(finder.<View>findRequiredView(source, R.id.swipe_container, "field 'mSwipeLayout'"), R.id.swipe_container, "field 'mSwipeLayout'");
    target.mRecyclerView = finder.castView(finder.<View>findRequiredView(source, R.id.rv, "field 'mRecyclerView'"), R.id.rv, "field 'mRecyclerView'");
    // The error layout is kept as an uninflated ViewStub; BlackActivity inflates it on first use.
    target.stub_error = finder.castView(finder.<View>findRequiredView(source, R.id.error_layout, "field 'stub_error'"), R.id.error_layout, "field 'stub_error'");
    return unbinder;
  }

  protected BlackViewUnbinder<T> createUnbinder(T target) {
    return new BlackViewUnbinder<T>(target);
  }

  protected static class BlackViewUnbinder<T extends BlackActivity> implements Unbinder {
    private T target;

    protected BlackViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: null means unbind has already run.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.mSwipeLayout = null;
      target.mRecyclerView = null;
      target.stub_error = null;
    }
  }
}
