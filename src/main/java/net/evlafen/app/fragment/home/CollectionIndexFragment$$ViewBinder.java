/*
 * Binds a CollectionIndexFragment's swipe layout, recycler view and error stub to the views with
 * matching ids under a source, and returns an unbinder that clears those fields again. bind
 * creates the unbinder first and then assigns the three fields in turn. The unbinder keeps the
 * target until unbind, clears the fields once, and rejects any later call.
 */
package net.evlafen.app.fragment.home;

import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class CollectionIndexFragment$$ViewBinder<T extends CollectionIndexFragment> implements ViewBinder<T> {
  /**
   * Protected, so a subclass binder can return its own unbinder type from bind.
   */
  protected CollectionIndexFragment$$ViewBinder.CollectionIndexUnbinder<T> createUnbinder(T target) {
    return new CollectionIndexFragment$$ViewBinder.CollectionIndexUnbinder<>(target);
  }

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    CollectionIndexFragment$$ViewBinder.CollectionIndexUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails if no view with this id exists under source, and castView fails if
    // the view is not of the field's type; the quoted field name is used only in the message for
    // that failure.
    target.mSwipeLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeLayout'"), R.id.swipe_container, "field 'mSwipeLayout'");
    target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'"), R.id.rv, "field 'mRecyclerView'");
    target.stub_error = (ViewStub) finder.castView((View) finder.findRequiredView(source, R.id.error_layout, "field 'stub_error'"), R.id.error_layout, "field 'stub_error'");
    return unbinder;
  }

  protected static class CollectionIndexUnbinder<T extends CollectionIndexFragment> implements Unbinder {
    private T target;

    protected CollectionIndexUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulls exactly the three fields bind assigned, so after unbind the fragment no longer holds
     * these views.
     */
    protected void clearFields(T target) {
      target.mSwipeLayout = null;
      target.mRecyclerView = null;
      target.stub_error = null;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call is reported as an error instead
      // of being silently ignored.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }
  }
}
