/*
 * Binds EngramNewFragment's views: bind looks up four required views in source by id, casts each
 * into the matching fragment field, and returns an Unbinder that later sets those same fields back
 * to null.
 */
package net.evlafen.app.fragment;

import butterknife.Unbinder;

import net.evlafen.app.R;

public class EngramNewFragment$$ViewBinder<T extends net.evlafen.app.fragment.EngramNewFragment> implements butterknife.internal.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is absent from source, and castView fails when the view has
   * another type; the quoted field name is used in that failure message.
   */
  @Override public butterknife.Unbinder bind(butterknife.internal.Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, through a protected factory that subclasses can
    // override.
    net.evlafen.app.fragment.EngramNewFragment$$ViewBinder.UnbinderImpl<T> unbinder = createUnbinder(target);
    target.mSwipeLayout = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) finder.castView(finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeLayout'"), R.id.swipe_container, "field 'mSwipeLayout'");
    target.mRecyclerView = (androidx.recyclerview.widget.RecyclerView) finder.castView(finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'"), R.id.rv, "field 'mRecyclerView'");
    target.stub_error = (android.view.ViewStub) finder.castView(finder.findRequiredView(source, R.id.error_layout, "field 'stub_error'"), R.id.error_layout, "field 'stub_error'");
    target.addEngram = (com.google.android.material.floatingactionbutton.FloatingActionButton) finder.castView(finder.findRequiredView(source, R.id.add_post, "field 'addEngram'"), R.id.add_post, "field 'addEngram'");
    return unbinder;
  }

  protected net.evlafen.app.fragment.EngramNewFragment$$ViewBinder.UnbinderImpl<T> createUnbinder(T target) {
    return new net.evlafen.app.fragment.EngramNewFragment$$ViewBinder.UnbinderImpl<>(target);
  }

  protected static class UnbinderImpl<T extends net.evlafen.app.fragment.EngramNewFragment> implements Unbinder {
    private T target;

    protected UnbinderImpl(T target) {
      this.target = target;
    }

    /**
     * unbind can run only once: target is cleared after the fields are nulled, so a second call
     * finds null and throws.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.mSwipeLayout = null;
      target.mRecyclerView = null;
      target.stub_error = null;
      target.addEngram = null;
    }
  }
}
