/*
 * Binds the buyer-list bottom sheet for ButterKnife. The view with id rv becomes the target's
 * mRecyclerView, and a debounced click on action_close calls close. The unbinder keeps the close
 * view, so clearBindings can remove its listener along with nulling the list field.
 */
package net.evlafen.app.widget.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class BuythreadlistDialog$$ViewBinder<T extends BuythreadlistDialog> implements ViewBinder<T> {
  protected BuythreadlistUnbinder<T> createUnbinder(T target) {
    return new BuythreadlistUnbinder<>(target);
  }

  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    BuythreadlistUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'"), R.id.rv, "field 'mRecyclerView'");
    // The close button has no field, so the unbinder's closeView is the only stored reference to
    // it.
    view = (View) finder.findRequiredView(source, R.id.action_close, "method 'close'");
    unbinder.closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.close();
      }
    });
    return unbinder;
  }

  protected static class BuythreadlistUnbinder<T extends BuythreadlistDialog> implements Unbinder {
    private T target;

    View closeView;

    protected BuythreadlistUnbinder(T target) {
      this.target = target;
    }

    protected void clearBindings(T target) {
      target.mRecyclerView = null;
      closeView.setOnClickListener(null);
    }

    /**
     * Valid once per bind: afterwards target is null, and a repeat call throws
     * IllegalStateException.
     */
    @Override public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      this.target = null;
    }
  }
}
