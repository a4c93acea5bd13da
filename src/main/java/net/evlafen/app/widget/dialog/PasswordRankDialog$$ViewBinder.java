/*
 * Binds a PasswordRankDialog's list view and close action through ButterKnife: the RecyclerView
 * with id rv goes into mRecyclerView, and taps on action_close call close. The unbinder keeps the
 * close view so that unbind can remove its listener and clear the list field. Unbind works once; a
 * second call throws IllegalStateException.
 */
package net.evlafen.app.widget.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class PasswordRankDialog$$ViewBinder<T extends PasswordRankDialog> implements ViewBinder<T> {


      @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        PasswordRankUnbinder<T> unbinder = createUnbinder(target);
        target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'"), R.id.rv, "field 'mRecyclerView'");
        unbinder.closeView = finder.findRequiredView(source, R.id.action_close, "method 'close'");
        // Debounced, so repeated taps that arrive before the first is handled call close once.
        unbinder.closeView.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.close();
          }
        });
        return unbinder;
      }

	/**
	 * Each bind gets a new unbinder tied to that target.
	 */
	protected PasswordRankUnbinder<T> createUnbinder(T target) {
    return new PasswordRankUnbinder<T>(target);
	}

  protected static class PasswordRankUnbinder<T extends PasswordRankDialog> implements Unbinder {
    private T target;
    View closeView;
    protected PasswordRankUnbinder(T target) {
      this.target = target;
    }

    protected void releaseViews(T target) {
      target.mRecyclerView = null;
      closeView.setOnClickListener(null);
    }

    @Override public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }
  }
}
