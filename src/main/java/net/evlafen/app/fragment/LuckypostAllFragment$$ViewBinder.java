/*
 * Connects a LuckypostAllFragment to its inflated layout. bind finds the swipe container, the
 * recycler view and the error ViewStub by id, casts them and assigns them to the fragment's
 * fields. It returns an unbinder that holds the fragment and later nulls those same fields once.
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

public class LuckypostAllFragment$$ViewBinder<T extends LuckypostAllFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before any lookup and handed back only after all three fields are set.
    LuckypostAllBindingUnbinder<T> unbinder = createUnbinder(target);
    target.mSwipeLayout = finder.castView(finder.<View>findRequiredView(source, R.id.swipe_container, "field 'mSwipeLayout'"), R.id.swipe_container, "field 'mSwipeLayout'");
    target.mRecyclerView = finder.castView(finder.<View>findRequiredView(source, R.id.rv, "field 'mRecyclerView'"), R.id.rv, "field 'mRecyclerView'");
    target.stub_error = finder.castView(finder.<View>findRequiredView(source, R.id.error_layout, "field 'stub_error'"), R.id.error_layout, "field 'stub_error'");
    return unbinder;
  }

  protected LuckypostAllBindingUnbinder<T> createUnbinder(T target) {
    return new LuckypostAllBindingUnbinder<T>(target);
  }

  /**
   * Because createUnbinder and clearFields are protected, a subclass binder can return its own
   * unbinder that clears additional fields.
   */
  protected static class LuckypostAllBindingUnbinder<T extends LuckypostAllFragment> implements Unbinder {
    private T target;

    protected LuckypostAllBindingUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws, since the first call nulls target after clearing the fields.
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
