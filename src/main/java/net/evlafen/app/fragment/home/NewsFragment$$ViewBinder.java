/*
 * Binds a NewsFragment's swipe layout, recycler view and error stub to the views with those ids
 * under a source, and returns an unbinder that later nulls the same fields. bind creates the
 * unbinder before assigning the fields. The unbinder keeps its target until unbind runs, and a
 * repeated unbind is rejected.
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

public class NewsFragment$$ViewBinder<T extends NewsFragment> implements ViewBinder<T> {
  /**
   * Protected factory, so a subclass binder can supply an unbinder with its own clearFields.
   */
  protected NewsFragment$$ViewBinder.NewsUnbinder<T> createUnbinder(T target) {
    return new NewsFragment$$ViewBinder.NewsUnbinder<>(target);
  }

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    NewsFragment$$ViewBinder.NewsUnbinder<T> unbinder = createUnbinder(target);
    // Each required lookup fails if the id is absent or the view's type does not match the field;
    // the field name in quotes only labels that failure.
    target.mSwipeLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeLayout'"), R.id.swipe_container, "field 'mSwipeLayout'");
    target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'"), R.id.rv, "field 'mRecyclerView'");
    target.stub_error = (ViewStub) finder.castView((View) finder.findRequiredView(source, R.id.error_layout, "field 'stub_error'"), R.id.error_layout, "field 'stub_error'");
    return unbinder;
  }

  protected static class NewsUnbinder<T extends NewsFragment> implements Unbinder {
    private T target;

    protected NewsUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clears the same three fields that bind set, releasing the fragment's references to those
     * views.
     */
    protected void clearFields(T target) {
      target.mSwipeLayout = null;
      target.mRecyclerView = null;
      target.stub_error = null;
    }

    @Override
    public final void unbind() {
      // The first unbind nulls target, so calling unbind again throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }
  }
}
