/*
 * Copies three views from an inflated layout into a HomeFollowFragment's fields and returns an
 * unbinder that later nulls those same fields. bind creates the unbinder first and then looks up
 * each view by id; unbind may run only once per bind.
 */
package net.evlafen.app.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class HomeFollowFragment$$ViewBinder<T extends net.evlafen.app.fragment.HomeFollowFragment> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    FollowUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws when the id is absent from source, so every binding here is
    // mandatory. castView casts the found view to the field's type, and the field name is used in
    // the error text.
    target.mSwipeLayout = finder.castView(finder.findRequiredView(source, R.id.swipe_container,"field 'mSwipeLayout'"),R.id.swipe_container,"field 'mSwipeLayout'");
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.rv,"field 'mRecyclerView'"),R.id.rv,"field 'mRecyclerView'");
    target.stub_error = finder.castView(finder.findRequiredView(source, R.id.error_layout,"field 'stub_error'"),R.id.error_layout,"field 'stub_error'");
    return unbinder;
  }

  protected FollowUnbinder<T> createUnbinder(T target) {
    return new FollowUnbinder<>(target);
  }

  protected static class FollowUnbinder<T extends net.evlafen.app.fragment.HomeFollowFragment> implements Unbinder {
    private T target;

    protected FollowUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after clearing, so a second unbind hits this check and throws instead of
      // clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.mSwipeLayout = null;
      target.mRecyclerView = null;
      target.stub_error = null;
    }
  }
}
