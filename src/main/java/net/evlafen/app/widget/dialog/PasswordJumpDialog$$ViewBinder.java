/*
 * Binds the RecyclerView with id rv into a PasswordJumpDialog's mRecyclerView through ButterKnife.
 * No click listeners are attached, so the unbinder holds no views of its own. Unbinding clears
 * that field and marks the unbinder used, and a second unbind throws IllegalStateException.
 */
package net.evlafen.app.widget.dialog;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class PasswordJumpDialog$$ViewBinder<T extends PasswordJumpDialog> implements ViewBinder<T> {


      @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        PasswordJumpUnbinder<T> unbinder = createUnbinder(target);
        // Fails if the view under rv is missing or is not a RecyclerView.
        target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'"), R.id.rv, "field 'mRecyclerView'");
        return unbinder;
      }

	protected PasswordJumpUnbinder<T> createUnbinder(T target) {
    return new PasswordJumpUnbinder<T>(target);
	}

  protected static class PasswordJumpUnbinder<T extends PasswordJumpDialog> implements Unbinder {
    private T target;
    protected PasswordJumpUnbinder(T target) {
      this.target = target;
    }

    protected void releaseViews(T target) {
      target.mRecyclerView = null;
    }

    @Override public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }
  }
}
