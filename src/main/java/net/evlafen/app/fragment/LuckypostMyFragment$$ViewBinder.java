/*
 * Binds the swipe layout, recycler view and error stub of a LuckypostMyFragment to its fields by
 * view id, and returns an unbinder that later sets those same three fields back to null. Each
 * lookup is required, so a layout missing any of the three ids fails the bind.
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

public class LuckypostMyFragment$$ViewBinder<T extends LuckypostMyFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    LuckypostMyFragmentUnbinder<T> unbinder = createUnbinder(target);
    target.mSwipeLayout = finder.castView(finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeLayout'"), R.id.swipe_container, "field 'mSwipeLayout'");
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'"), R.id.rv, "field 'mRecyclerView'");
    target.stub_error = finder.castView(finder.findRequiredView(source, R.id.error_layout, "field 'stub_error'"), R.id.error_layout, "field 'stub_error'");
    return unbinder;
  }

  protected LuckypostMyFragmentUnbinder<T> createUnbinder(T target) {
    return new LuckypostMyFragmentUnbinder<>(target);
  }

  protected static class LuckypostMyFragmentUnbinder<T extends LuckypostMyFragment> implements Unbinder {
    private T target;

    protected LuckypostMyFragmentUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      T target = this.target;
      // The target is cleared after the first unbind, so a second call throws instead of nulling
      // the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      unbindViews(target);

      this.target = null;
    }

    protected void unbindViews(T target) {
      // Clears exactly the three fields that bind assigned.
      target.mSwipeLayout = null;
      target.mRecyclerView = null;
      target.stub_error = null;
    }
  }
}
