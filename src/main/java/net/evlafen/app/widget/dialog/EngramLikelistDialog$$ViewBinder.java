/*
 * Binds the like-list sheet's title, RecyclerView and error ViewStub to its fields, and makes the
 * close view call target.close() through a debouncing listener. The unbinder it returns keeps the
 * target and the close view. unbind clears the three fields and that listener, and a second call
 * throws IllegalStateException.
 */
package net.evlafen.app.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class EngramLikelistDialog$$ViewBinder<T extends EngramLikelistDialog> implements ViewBinder<T> {
  protected LikelistUnbinder<T> createUnbinder(T target) {
    return new LikelistUnbinder<>(target);
  }

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    LikelistUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'stub'");
    // Bound as a ViewStub; the dialog inflates it on the first error and keeps the inflated layout
    // in a separate field.
    target.stub = finder.castView(view, R.id.error_layout, "field 'stub'");
    view = finder.findRequiredView(source, R.id.action_close, "method 'close'");
    // Kept on the unbinder because the dialog has no field for the close view, and clearViews must
    // reach it to remove the listener.
    unbinder.closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.close();
      }
    });
    return unbinder;
  }

  protected static class LikelistUnbinder<T extends EngramLikelistDialog> implements Unbinder {
    private T target;

    View closeButton;

    protected LikelistUnbinder(T target) {
      this.target = target;
    }

    protected void clearViews(T target) {
      target.title = null;
      target.mRecyclerView = null;
      target.stub = null;

      // Removing the listener drops the callback's reference to the dialog.
      closeButton.setOnClickListener(null);
    }

    @Override public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      this.target = null;
    }
  }
}
