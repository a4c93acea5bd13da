/*
 * Connects a HotpuzzleFragment to its inflated layout. bind looks up the swipe container, the
 * recycler view and the error ViewStub by id, casts each one to its field's type and stores it on
 * the fragment. It then returns an unbinder that holds the fragment and can null those same three
 * fields once.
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

public class HotpuzzleFragment$$ViewBinder<T extends HotpuzzleFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first and is only returned after all three fields are assigned.
    HotpuzzleBindingUnbinder<T> unbinder = createUnbinder(target);
    target.mSwipeLayout = finder.castView(finder.<View>findRequiredView(source, R.id.swipe_container, "field 'mSwipeLayout'"), R.id.swipe_container, "field 'mSwipeLayout'");
    target.mRecyclerView = finder.castView(finder.<View>findRequiredView(source, R.id.rv, "field 'mRecyclerView'"), R.id.rv, "field 'mRecyclerView'");
    target.stub_error = finder.castView(finder.<View>findRequiredView(source, R.id.error_layout, "field 'stub_error'"), R.id.error_layout, "field 'stub_error'");
    return unbinder;
  }

  protected HotpuzzleBindingUnbinder<T> createUnbinder(T target) {
    return new HotpuzzleBindingUnbinder<T>(target);
  }

  /**
   * createUnbinder and clearFields are protected, so a subclass binder can supply its own unbinder
   * and clear extra fields on top of these three.
   */
  protected static class HotpuzzleBindingUnbinder<T extends HotpuzzleFragment> implements Unbinder {
    private T target;

    protected HotpuzzleBindingUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target already null and throws, so each unbinder clears its fragment
      // exactly once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.mSwipeLayout = null;
      target.mRecyclerView = null;
      target.stub_error = null;
    }
  }
}
