/*
 * Binds the recycler view of a LuckypostStatLuckyFragment by its required id and returns an
 * unbinder that sets that field back to null.
 */
package net.evlafen.app.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class LuckypostStatLuckyFragment$$ViewBinder<T extends LuckypostStatLuckyFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder holds the same target whose field bind fills in, so unbind clears exactly that
    // field.
    LuckypostStatLuckyUnbinder<T> unbinder = createUnbinder(target);
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'"), R.id.rv, "field 'mRecyclerView'");
    return unbinder;
  }

  protected LuckypostStatLuckyUnbinder<T> createUnbinder(T target) {
    return new LuckypostStatLuckyUnbinder<>(target);
  }

  protected static class LuckypostStatLuckyUnbinder<T extends LuckypostStatLuckyFragment> implements Unbinder {
    private T target;

    protected LuckypostStatLuckyUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      T target = this.target;
      // A second unbind finds the target already cleared and throws instead of nulling again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      unbindViews(target);

      this.target = null;
    }

    protected void unbindViews(T target) {
      target.mRecyclerView = null;
    }
  }
}
