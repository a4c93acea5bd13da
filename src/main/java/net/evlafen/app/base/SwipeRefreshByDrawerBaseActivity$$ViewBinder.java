/*
 * ButterKnife binder that finds the swipe_container view in the source and assigns it to the
 * target's mSwipeRefreshLayout. It returns an unbinder that keeps the target and later nulls that
 * field. The string arguments name the field, for use in error messages when the view is missing
 * or of the wrong type.
 */
package net.evlafen.app.base;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class SwipeRefreshByDrawerBaseActivity$$ViewBinder<T extends SwipeRefreshByDrawerBaseActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewBinderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_container, "field 'mSwipeRefreshLayout'");
    return unbinder;
  }

  /**
   * Protected so a binder for a subclass can return an unbinder that releases more fields.
   */
  protected ViewBinderUnbinder<T> createUnbinder(T target) {
    return new ViewBinderUnbinder<>(target);
  }

  protected static class ViewBinderUnbinder<T extends SwipeRefreshByDrawerBaseActivity> implements Unbinder {
    private T target;

    protected ViewBinderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, so a second call throws instead of touching a
      // released activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseView(target);
      target = null;
    }

    /**
     * Releases only this class's binding; subclass unbinders can extend it.
     */
    protected void releaseView(T target) {
      target.mSwipeRefreshLayout = null;
    }
  }
}
