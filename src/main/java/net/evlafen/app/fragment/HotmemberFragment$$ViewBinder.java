/*
 * Binds the swipe layout, list and error stub fields of the hot-member fragment from an inflated
 * layout by resource id. It returns an unbinder that nulls the same fields. Call bind once for
 * each view tree; a second unbind throws.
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

public class HotmemberFragment$$ViewBinder<T extends HotmemberFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    HotmemberUnbinder<T> unbinder = createUnbinder(target);
    target.mSwipeLayout = finder.castView((View) finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeLayout'"), R.id.swipe_container, "field 'mSwipeLayout'");
    target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'"), R.id.rv, "field 'mRecyclerView'");
    target.stub_error = finder.castView((View) finder.findRequiredView(source, R.id.error_layout, "field 'stub_error'"), R.id.error_layout, "field 'stub_error'");
    return unbinder;
  }

  protected HotmemberUnbinder<T> createUnbinder(T target) {
    return new HotmemberUnbinder<T>(target);
  }

  protected static class HotmemberUnbinder<T extends HotmemberFragment> implements Unbinder {
    private T target;

    protected HotmemberUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled below after clearing, which turns a repeated unbind into an exception.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Clears exactly the fields set in bind, so the fragment keeps no views from the discarded
     * layout.
     */
    protected void clearFields(T target) {
      target.mSwipeLayout = null;
      target.mRecyclerView = null;
      target.stub_error = null;
    }
  }
}
