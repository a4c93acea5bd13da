/*
 * Binds the subject-list fragment's swipe layout, list and error stub by id, and returns an
 * unbinder that later sets those same three fields back to null. Each lookup uses
 * findRequiredView, so a layout that lacks any of the ids fails during bind. Unbinding may happen
 * only once.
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

public class LearnMysubjectFragment$$ViewBinder<T extends LearnMysubjectFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    MysubjectUnbinder<T> unbinder = createUnbinder(target);
    target.mSwipeLayout = finder.castView(finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeLayout'"), R.id.swipe_container, "field 'mSwipeLayout'");
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'"), R.id.rv, "field 'mRecyclerView'");
    target.stub_error = finder.castView(finder.findRequiredView(source, R.id.error_layout, "field 'stub_error'"), R.id.error_layout, "field 'stub_error'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return an unbinder subclass that clears more fields.
   */
  protected MysubjectUnbinder<T> createUnbinder(T target) {
    return new MysubjectUnbinder<T>(target);
  }

  protected static class MysubjectUnbinder<T extends LearnMysubjectFragment> implements Unbinder {
    private T target;

    protected MysubjectUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null below, so a second unbind reaches this check and throws.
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
