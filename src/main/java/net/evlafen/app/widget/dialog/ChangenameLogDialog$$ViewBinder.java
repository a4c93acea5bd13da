/*
 * Connects a ChangenameLogDialog to its layout. bind finds the list and error stub by id and
 * stores them in the dialog's fields. It then gives the close button a debounced click handler
 * that calls the dialog's close method. The returned unbinder keeps that button so unbind can
 * later null the fields and remove the handler.
 */
package net.evlafen.app.widget.dialog;

import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class ChangenameLogDialog$$ViewBinder<T extends ChangenameLogDialog> implements ViewBinder<T> {

  protected ChangenameLogUnbinder<T> createUnbinder(T target) {
    return new ChangenameLogUnbinder<>(target);
  }

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ChangenameLogUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the id is absent from source, and the quoted label names the
    // field or method in that failure.
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'"), R.id.rv, "field 'mRecyclerView'");
    target.stub = finder.castView(finder.findRequiredView(source, R.id.error_layout, "field 'stub'"), R.id.error_layout, "field 'stub'");
    View view;
    view = finder.findRequiredView(source, R.id.action_close, "method 'close'");
    unbinder.closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.close();
      }
    });
    return unbinder;
  }

  protected static class ChangenameLogUnbinder<T extends ChangenameLogDialog> implements Unbinder {
    private T target;

    View closeButton;

    protected ChangenameLogUnbinder(T target) {
      this.target = target;
    }

    protected void clearFields(T target) {
      target.mRecyclerView = null;
      target.stub = null;

      closeButton.setOnClickListener(null);
    }

    @Override public final void unbind() {
      T target = this.target;
      // A cleared target means unbind already ran, so a second call fails fast here instead of
      // touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }
  }
}
