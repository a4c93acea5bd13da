/*
 * Binds NormalMedalFragment's grid RecyclerView and error ViewStub by resource id, and returns an
 * unbinder that sets both fields back to null. Each lookup is required, and each found view is
 * cast to the field's type before it is stored in the target.
 */
package net.evlafen.app.fragment;

import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class NormalMedalFragment$$ViewBinder<T extends NormalMedalFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    NormalMedalFragmentUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv, "field 'mRecyclerView'");
    // The ViewStub field is filled the same way; a missing id stops binding with an error naming
    // stub_error.
    view = finder.findRequiredView(source, R.id.error_layout, "field 'stub_error'");
    target.stub_error = finder.castView(view, R.id.error_layout, "field 'stub_error'");
    return viewBinding;
  }

  protected NormalMedalFragmentUnbinder<T> createUnbinder(T target) {
    return new NormalMedalFragmentUnbinder<T>(target);
  }

  protected static class NormalMedalFragmentUnbinder<T extends NormalMedalFragment> implements Unbinder {
    private T target;

    protected NormalMedalFragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Dropping the target after clearing is what makes a second unbind throw at the check above.
      target = null;
    }

    protected void unbindViews(T target) {
      target.mRecyclerView = null;
      target.stub_error = null;
    }
  }
}
