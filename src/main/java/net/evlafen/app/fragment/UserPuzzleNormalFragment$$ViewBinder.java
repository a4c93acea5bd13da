/*
 * Binds the swipe container, list and error stub of a UserPuzzleNormalFragment by id, and clears
 * them on unbind. No click listeners are attached, so the unbinder keeps only the target and nulls
 * its three fields, once.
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

public class UserPuzzleNormalFragment$$ViewBinder<T extends UserPuzzleNormalFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    NormalFragmentUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with the description if the id is absent, and castView checks that
    // the view fits the field's type.
    target.mSwipeLayout = finder.castView(finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeLayout'"), R.id.swipe_container, "field 'mSwipeLayout'");
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'"), R.id.rv, "field 'mRecyclerView'");
    target.stub_error = finder.castView(finder.findRequiredView(source, R.id.error_layout, "field 'stub_error'"), R.id.error_layout, "field 'stub_error'");
    return unbinder;
  }

  protected NormalFragmentUnbinder<T> createUnbinder(T target) {
    return new NormalFragmentUnbinder<T>(target);
  }

  protected static class NormalFragmentUnbinder<T extends UserPuzzleNormalFragment> implements Unbinder {
    private T target;

    protected NormalFragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      target.mSwipeLayout = null;
      target.mRecyclerView = null;
      target.stub_error = null;
    }
  }
}
