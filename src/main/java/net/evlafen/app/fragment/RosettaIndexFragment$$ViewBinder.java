/*
 * Binds the RecyclerView with id rv and the ViewStub with id error_layout from the source into
 * RosettaIndexFragment's fields, using required lookups so a layout missing either one fails at
 * bind time. The returned unbinder holds the target and clears both fields on unbind. Because the
 * target is nulled after the first unbind, a second unbind throws IllegalStateException.
 */
package net.evlafen.app.fragment;

import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class RosettaIndexFragment$$ViewBinder<T extends RosettaIndexFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    Unbinder_RosettaIndexFragment<T> unbinder = createUnbinder(target);
    target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'"), R.id.rv, "field 'mRecyclerView'");
    target.stub_error = finder.castView((View) finder.findRequiredView(source, R.id.error_layout, "field 'stub_error'"), R.id.error_layout, "field 'stub_error'");
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can return its own unbinder that clears extra fields.
   */
  protected Unbinder_RosettaIndexFragment<T> createUnbinder(T target) {
    return new Unbinder_RosettaIndexFragment<T>(target);
  }

  protected static class Unbinder_RosettaIndexFragment<T extends RosettaIndexFragment> implements Unbinder {
    private T target;

    protected Unbinder_RosettaIndexFragment(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.stub_error = null;
      target.mRecyclerView = null;

    }
  }
}
