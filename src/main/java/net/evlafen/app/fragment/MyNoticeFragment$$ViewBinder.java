/*
 * Copies three views from the layout into a MyNoticeFragment's fields and returns an unbinder that
 * clears them again. bind finds each id with findRequiredView, casts the view to the field's type,
 * and stores it. createUnbinder is the hook that chooses which NoticeUnbinder comes back. Calling
 * unbind a second time throws.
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

public class MyNoticeFragment$$ViewBinder<T extends MyNoticeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    NoticeUnbinder<T> _viewBinding = createUnbinder(target);
    View view;
    // The quoted field description goes into the error Butter Knife reports when this id is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.swipe_container, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'stub_error'");
    target.stub_error = finder.castView(view, R.id.error_layout, "field 'stub_error'");
    return _viewBinding;
  }

  protected NoticeUnbinder<T> createUnbinder(T target) {
    return new NoticeUnbinder<T>(target);
  }

  protected static class NoticeUnbinder<T extends MyNoticeFragment> implements Unbinder {
    private T target;

    protected NoticeUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a repeated call ends here instead of
      // clearing fields a second time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * Protected so a subclass unbinder can null further fields, after calling super for these
     * three.
     */
    protected void unbindViews(T target) {
      target.mSwipeLayout = null;
      target.mRecyclerView = null;
      target.stub_error = null;
    }
  }
}
