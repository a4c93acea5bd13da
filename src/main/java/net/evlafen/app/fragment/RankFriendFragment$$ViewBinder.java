/*
 * Fills the three view fields of a RankFriendFragment from an inflated view hierarchy and returns
 * an unbinder that later nulls them again. bind resolves each id through the Finder, casts the
 * view to the field's declared type and stores it on the target. The unbinder holds the target
 * until unbind clears the fields and drops its reference.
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

public class RankFriendFragment$$ViewBinder<T extends RankFriendFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    RankFriendFragmentUnbinder<T> unbinder = createUnbinder(target);
    // Each lookup is required, so a layout lacking swipe_container, rv or error_layout fails here;
    // the quoted field name labels that failure.
    target.mSwipeLayout = finder.castView((View) finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeLayout'"), R.id.swipe_container, "field 'mSwipeLayout'");
    target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'"), R.id.rv, "field 'mRecyclerView'");
    target.stub_error = finder.castView((View) finder.findRequiredView(source, R.id.error_layout, "field 'stub_error'"), R.id.error_layout, "field 'stub_error'");
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass binder can return an unbinder that clears extra fields.
   */
  protected RankFriendFragmentUnbinder<T> createUnbinder(T target) {
    return new RankFriendFragmentUnbinder<T>(target);
  }

  protected static class RankFriendFragmentUnbinder<T extends RankFriendFragment> implements Unbinder {
    private T target;

    protected RankFriendFragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already nulled and throws instead of clearing twice.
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
