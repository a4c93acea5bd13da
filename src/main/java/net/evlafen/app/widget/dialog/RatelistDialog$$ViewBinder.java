/*
 * Connects a RatelistDialog to its layout. bind puts the required recycler view into mRecyclerView
 * and wires the close view to close() through a debouncing click listener. The returned
 * ViewUnbinder keeps the close view so that unbind can detach that listener and null the field. It
 * throws if called a second time.
 */
package net.evlafen.app.widget.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class RatelistDialog$$ViewBinder<T extends RatelistDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'"), R.id.rv, "field 'mRecyclerView'");
    unbinder.clickTarget = (View) finder.findRequiredView(source, R.id.action_close, "method 'close'");
    unbinder.clickTarget.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.close();
      }
    });
    return unbinder;
  }

  protected RatelistDialog$$ViewBinder.ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends RatelistDialog> implements Unbinder {
    private T target;

    View clickTarget;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    /**
     * Mirrors bind: the field set there is nulled here, and the stored click view loses its
     * listener.
     */
    protected void clearFields(T target) {
      target.mRecyclerView = null;

      clickTarget.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }
  }
}
