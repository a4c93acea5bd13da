/*
 * Binds the SwipeRefreshLayout with id swipe_container, the RecyclerView with id rv and the
 * ViewStub with id error_layout from the source into RosettaRankLevelFragment's fields. Every
 * lookup is required, so a layout missing one of them fails at bind time. The returned unbinder
 * nulls all three fields once and throws IllegalStateException if unbind is called again.
 */
package net.evlafen.app.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class RosettaRankLevelFragment$$ViewBinder<T extends RosettaRankLevelFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    Unbinder_RosettaRankLevelFragment<T> unbinder = createUnbinder(target);
    target.mSwipeLayout = finder.castView((View) finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeLayout'"), R.id.swipe_container, "field 'mSwipeLayout'");
    target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'"), R.id.rv, "field 'mRecyclerView'");
    target.stub_error = finder.castView((View) finder.findRequiredView(source, R.id.error_layout, "field 'stub_error'"), R.id.error_layout, "field 'stub_error'");
    return unbinder;
  }

  protected Unbinder_RosettaRankLevelFragment<T> createUnbinder(T target) {
    return new Unbinder_RosettaRankLevelFragment<T>(target);
  }

  protected static class Unbinder_RosettaRankLevelFragment<T extends RosettaRankLevelFragment> implements Unbinder {
    private T target;

    protected Unbinder_RosettaRankLevelFragment(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only field references are cleared; this binder set no listeners, so there is nothing else to
     * remove.
     */
    protected void unbind(T target) {
      target.stub_error = null;
      target.mSwipeLayout = null;
      target.mRecyclerView = null;

    }
  }
}
