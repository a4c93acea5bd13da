/*
 * Binds the recommend dialog's views for Butter Knife. bind finds the required recycler view and
 * stores it in the dialog's field, then finds the submit and close views and gives each a
 * debouncing click listener that calls the dialog method of the same name. The returned unbinder
 * keeps both clickable views, so unbind can null the field and clear their listeners; a second
 * unbind throws IllegalStateException.
 */
package net.evlafen.app.widget.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class EngramRecommendDialog$$ViewBinder<T extends net.evlafen.app.widget.dialog.EngramRecommendDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    EngramRecommendDialog$$ViewBinder.EngramRecommendUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.submit, "method 'submit'");
    // Kept so unbindViews can remove this listener later.
    unbinder.submitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = finder.findRequiredView(source, R.id.close, "method 'close'");
    unbinder.closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own unbinder type.
   */
  protected EngramRecommendDialog$$ViewBinder.EngramRecommendUnbinder<T> createUnbinder(T target) {
    return new EngramRecommendDialog$$ViewBinder.EngramRecommendUnbinder<>(target);
  }

  protected static class EngramRecommendUnbinder<T extends net.evlafen.app.widget.dialog.EngramRecommendDialog>
      implements Unbinder {
    private T target;

    View submitButton;

    View closeButton;

    protected EngramRecommendUnbinder(T target) {
      this.target = target;
    }

    protected void unbindViews(T target) {
      target.mRecyclerView = null;

      submitButton.setOnClickListener(null);
      closeButton.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      // A null target marks the bindings as cleared, which is what the check above tests.
      this.target = null;
    }
  }
}
