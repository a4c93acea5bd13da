/*
 * Binds the single RecyclerView of a SubDialog to its mRecyclerView field, with no click handlers.
 * The unbinder only nulls that field, and it throws if unbind is called a second time.
 */
package net.evlafen.app.widget.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class SubDialog$$ViewBinder<T extends SubDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T dialog, Object source) {
    SubDialogUnbinder<T> unbinder = createUnbinder(dialog);
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'");
    dialog.mRecyclerView = finder.castView(view, R.id.rv, "field 'mRecyclerView'");
    return unbinder;
  }

  protected SubDialogUnbinder<T> createUnbinder(T target) {
    return new SubDialogUnbinder<>(target);
  }

  protected static class SubDialogUnbinder<T extends SubDialog> implements Unbinder {
    private T dialog;

    protected SubDialogUnbinder(T dialog) {
      this.dialog = dialog;
    }

    /**
     * mRecyclerView is the only member bind assigned, so it is the only one cleared.
     */
    protected void releaseViews(T dialog) {
      dialog.mRecyclerView = null;
    }

    @Override
    public final void unbind() {
      // The dialog reference is set to null after release, so a second unbind finds null and
      // throws.
      T dialog = this.dialog;
      if (dialog == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      releaseViews(dialog);
      this.dialog = null;
    }
  }
}
