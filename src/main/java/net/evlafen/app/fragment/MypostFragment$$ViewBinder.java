/*
 * Binds the views of a MypostFragment. bind finds the RecyclerView and the error ViewStub by id in
 * the given source and stores them in the fragment's fields. It returns an Unbinder that later
 * sets both fields back to null; that Unbinder works once, and a second unbind throws.
 */
package net.evlafen.app.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class MypostFragment$$ViewBinder<T extends MypostFragment> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    FragmentUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the id is missing, and the field description names the field in
    // that failure; castView then casts the view to the field's declared type.
    target.mRecyclerView = finder.castView((View)finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'"), R.id.rv, "field 'mRecyclerView'");
    target.stub_error = finder.castView((View)finder.findRequiredView(source, R.id.error_layout, "field 'stub_error'"), R.id.error_layout, "field 'stub_error'");
    return unbinder;
  }

  /**
   * A subclass can override this to return an Unbinder that clears more fields.
   */
  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<>(target);
  }

  protected static class FragmentUnbinder<T extends MypostFragment> implements Unbinder{
    private T target;
    protected FragmentUnbinder(T target) {
      this.target = target;
    }
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      // Dropping the target releases the fragment and marks the bindings as cleared for the check
      // above.
      target = null;
    }

    protected void clearFields(T target) {
      target.mRecyclerView = null;
      target.stub_error = null;
    }
  }
}
