/*
 * Binds BlackActivity's refresh layout, list and error stub from its layout, and returns an
 * unbinder that nulls those three fields once. Each lookup requires the view to exist with the
 * expected type, so a missing or mistyped ID fails during bind.
 */
package net.evlafen.app.ui.my;

import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class BlackActivity$$ViewBinder<T extends BlackActivity> implements ViewBinder<T> {
  protected BlackActivity$$ViewBinder.BlackUnbinder<T> createUnbinder(T target) {
    return new BlackActivity$$ViewBinder.BlackUnbinder(target);
  }

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    BlackActivity$$ViewBinder.BlackUnbinder unbinder = this.createUnbinder(target);
    target.mSwipeLayout = finder.<SwipeRefreshLayout>castView(finder.<View>findRequiredView(source, R.id.swipe_container, "field 'mSwipeLayout'"), R.id.swipe_container, "field 'mSwipeLayout'");
    target.mRecyclerView = finder.<RecyclerView>castView(finder.<View>findRequiredView(source, R.id.rv, "field 'mRecyclerView'"), R.id.rv, "field 'mRecyclerView'");
    // The stub is bound uninflated; the activity inflates it when it first needs the error view.
    target.stub_error = finder.<ViewStub>castView(finder.<View>findRequiredView(source, R.id.error_layout, "field 'stub_error'"), R.id.error_layout, "field 'stub_error'");
    return unbinder;
  }

  protected static class BlackUnbinder<T extends BlackActivity> implements Unbinder {
    private T target;

    protected BlackUnbinder(T target) {
      this.target = target;
    }

    protected void clearBindings(T target) {
      target.mSwipeLayout = null;
      target.mRecyclerView = null;
      target.stub_error = null;
    }

    @Override
    public final void unbind() {
      // Calling unbind twice throws, since the target reference is dropped after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }
  }
}
