/*
 * Binds the views of a NoticeFragment. bind finds the RecyclerView, the error ViewStub and the
 * SwipeRefreshLayout by id in the source, casts each one to its field's type and stores it on the
 * fragment. The returned Unbinder sets the same three fields back to null. It works once and
 * throws IllegalStateException if unbind is called again.
 */
package net.evlafen.app.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class NoticeFragment$$ViewBinder<T extends NoticeFragment> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before the lookups, through createUnbinder, which a subclass can
    // override to clear extra fields.
    FragmentUnbinder<T> unbinder = createUnbinder(target);
    target.mRecyclerView = finder.castView((View)finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'"), R.id.rv, "field 'mRecyclerView'");
    target.stub_error = finder.castView((View)finder.findRequiredView(source, R.id.error_layout, "field 'stub_error'"), R.id.error_layout, "field 'stub_error'");
    // A missing swipe_container id fails the bind just like the other two required views.
    target.mSwipeLayout = finder.castView((View)finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeLayout'"), R.id.swipe_container, "field 'mSwipeLayout'");
    return unbinder;
  }

  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<>(target);
  }

  protected static class FragmentUnbinder<T extends NoticeFragment> implements Unbinder{
    private T target;
    protected FragmentUnbinder(T target) {
      this.target = target;
    }
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      // Nulling the target marks the bindings as cleared for the check above.
      target = null;
    }

    protected void clearFields(T target) {
      target.mRecyclerView = null;
      target.stub_error = null;
      target.mSwipeLayout = null;
    }
  }
}
