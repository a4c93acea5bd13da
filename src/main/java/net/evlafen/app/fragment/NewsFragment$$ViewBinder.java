/*
 * Binds NewsFragment's three views (the swipe container, the list and the error stub) by resource
 * id from a source, and returns an unbinder that clears them again. bind looks up each view as
 * required, casts it to the field's type and writes it into the target. The unbinder keeps that
 * same target and may run only once.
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

public class NewsFragment$$ViewBinder<T extends NewsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    NewsFragmentUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // A required lookup fails with an error naming the field instead of leaving it null, so a
    // layout without this id stops binding here.
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.swipe_container, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'stub_error'");
    target.stub_error = finder.castView(view, R.id.error_layout, "field 'stub_error'");
    return viewBinding;
  }

  protected NewsFragmentUnbinder<T> createUnbinder(T target) {
    return new NewsFragmentUnbinder<T>(target);
  }

  protected static class NewsFragmentUnbinder<T extends NewsFragment> implements Unbinder {
    private T target;

    protected NewsFragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is set to null after the first unbind, so a second call reaches this check and
      // throws.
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
