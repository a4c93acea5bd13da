/*
 * Fills a CollectionFollowFragment's swipe layout, recycler view and error stub from the inflated
 * view by their ids, and returns an unbinder that later sets those three fields back to null. bind
 * looks up each id as a required view, casts it to the field's type, then returns the unbinder
 * that createUnbinder built around the same target.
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

public class CollectionFollowFragment$$ViewBinder<T extends CollectionFollowFragment>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is built first and is protected, so a subclass can override createUnbinder to
    // clear extra fields of its own.
    CollectionFollowFragment$$ViewBinder.CollectionFollowFragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.swipe_container, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'stub_error'");
    target.stub_error = finder.castView(view, R.id.error_layout, "field 'stub_error'");
    return unbinder;
  }

  protected CollectionFollowFragment$$ViewBinder.CollectionFollowFragmentUnbinder<T> createUnbinder(T target) {
    return new CollectionFollowFragment$$ViewBinder.CollectionFollowFragmentUnbinder<T>(target);
  }

  protected static class CollectionFollowFragmentUnbinder<T extends CollectionFollowFragment> implements Unbinder {
    private T target;

    protected CollectionFollowFragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind works only once: the target reference is dropped after clearing, so a second call
      // finds null and throws instead of touching a fragment whose fields are already null.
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
