/*
 * Binds and later clears the RecyclerView field of the forum-choice screen, in the form
 * ButterKnife expects of a binder. bind looks up the view with id rv in the source and stores it
 * on the target. The unbinder it returns keeps the target and nulls that field, once.
 */
package net.evlafen.app.ui.my;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class DiyHomeActivity$$ViewBinder<T extends DiyHomeActivity> implements ViewBinder<T> {
  protected DiyHomeUnbinder<T> createUnbinder(T target) {
    return new DiyHomeUnbinder<>(target);
  }

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    DiyHomeUnbinder<T> unbinder = createUnbinder(target);
    target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'"), R.id.rv, "field 'mRecyclerView'");
    return unbinder;
  }

  protected static class DiyHomeUnbinder<T extends DiyHomeActivity> implements Unbinder {
    private T target;

    protected DiyHomeUnbinder(T target) {
      this.target = target;
    }

    protected void clearBindings(T target) {
      target.mRecyclerView = null;
    }

    @Override public final void unbind() {
      T target = this.target;
      // A second unbind call finds target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      this.target = null;
    }
  }
}
