/*
 * Fills a CollectionIndexFragment's swipe layout, recycler view and error stub from the inflated
 * view by their ids, and returns an unbinder that later nulls those three fields. bind looks up
 * each id as a required view, casts it to the field's type, and returns the unbinder that
 * createUnbinder built around the same target.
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

public class CollectionIndexFragment$$ViewBinder<T extends CollectionIndexFragment>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder comes from a protected factory, so a subclass can override createUnbinder to
    // clear extra fields of its own.
    CollectionIndexFragment$$ViewBinder.CollectionIndexFragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.swipe_container, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'stub_error'");
    target.stub_error = finder.castView(view, R.id.error_layout, "field 'stub_error'");
    return unbinder;
  }

  protected CollectionIndexFragment$$ViewBinder.CollectionIndexFragmentUnbinder<T> createUnbinder(
      T target) {
    return new CollectionIndexFragment$$ViewBinder.CollectionIndexFragmentUnbinder<T>(target);
  }

  protected static class CollectionIndexFragmentUnbinder<T extends CollectionIndexFragment> implements Unbinder {
    private T target;

    protected CollectionIndexFragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind may run only once: target is set to null after clearing, so a repeat call throws
      // rather than clearing an already cleared fragment.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.mSwipeLayout = null;
      target.mRecyclerView = null;
      target.stub_error = null;

    }
  }
}
