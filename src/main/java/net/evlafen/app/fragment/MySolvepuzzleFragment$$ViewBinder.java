/*
 * Copies two views from the layout, the RecyclerView and the error ViewStub, into a
 * MySolvepuzzleFragment's fields. It returns a SolvepuzzleUnbinder that clears them again.
 * createUnbinder lets a subclass supply a different unbinder. Calling unbind a second time throws
 * IllegalStateException.
 */
package net.evlafen.app.fragment;

import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class MySolvepuzzleFragment$$ViewBinder<T extends MySolvepuzzleFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    SolvepuzzleUnbinder<T> _viewBinding = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'stub_error'");
    target.stub_error = finder.castView(view, R.id.error_layout, "field 'stub_error'");
    return _viewBinding;
  }

  protected SolvepuzzleUnbinder<T> createUnbinder(T target) {
    return new SolvepuzzleUnbinder<T>(target);
  }

  protected static class SolvepuzzleUnbinder<T extends MySolvepuzzleFragment> implements Unbinder {
    private T target;

    protected SolvepuzzleUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a repeated call ends here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * Protected so a subclass unbinder can null further fields as well.
     */
    protected void unbindViews(T target) {
      target.mRecyclerView = null;
      target.stub_error = null;
    }
  }
}
