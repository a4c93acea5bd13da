/*
 * Finds the fragment's four required views in a source by id, casts each to its field type and
 * stores it on the target fragment. The returned unbinder later sets the same four fields back to
 * null. bind has to run before any of these fields is read, and the unbinder can be used only
 * once.
 */
package net.evlafen.app.fragment;

import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import net.evlafen.app.R;

public class EngramHotFragment$$ViewBinder<T extends EngramHotFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is made first and returned after all four lookups succeed; createUnbinder is
    // protected, so a subclass can return its own unbinder.
    HotFragmentUnbinder<T> unbinder = createUnbinder(target);
    target.mSwipeLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeLayout'"), R.id.swipe_container, "field 'mSwipeLayout'");
    target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'"), R.id.rv, "field 'mRecyclerView'");
    target.stub_error = (ViewStub) finder.castView((View) finder.findRequiredView(source, R.id.error_layout, "field 'stub_error'"), R.id.error_layout, "field 'stub_error'");
    target.addEngram = (FloatingActionButton) finder.castView((View) finder.findRequiredView(source, R.id.add_post, "field 'addEngram'"), R.id.add_post, "field 'addEngram'");
    return unbinder;
  }

  protected HotFragmentUnbinder<T> createUnbinder(T target) {
    return new HotFragmentUnbinder<T>(target);
  }

  protected static class HotFragmentUnbinder<T extends EngramHotFragment> implements Unbinder {
    private T target;

    protected HotFragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first unbind nulls target, so any later call fails here instead of clearing the fields
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Resets exactly the four fields that bind assigned.
     */
    protected void clearFields(T target) {
      target.mSwipeLayout = null;
      target.mRecyclerView = null;
      target.stub_error = null;
      target.addEngram = null;
    }
  }
}
