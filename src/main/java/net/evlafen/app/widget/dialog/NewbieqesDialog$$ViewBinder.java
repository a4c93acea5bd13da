/*
 * Wires the three buttons of a NewbieqesDialog (guide, begin test and close) to its
 * package-private handlers through ButterKnife. No fields on the dialog are bound. The unbinder
 * keeps only the three views so that unbind can remove their listeners, and a second unbind throws
 * IllegalStateException.
 */
package net.evlafen.app.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class NewbieqesDialog$$ViewBinder<T extends NewbieqesDialog> implements ViewBinder<T> {


      @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        NewbieqesUnbinder<T> unbinder = createUnbinder(target);
        // The last argument is used only in the failure message raised when the id is missing from
        // the layout.
        unbinder.toGuideView = finder.findRequiredView(source, R.id.toguide, "method 'toGuide'");
        unbinder.toGuideView.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.toGuide();
          }
        });
        unbinder.beginTestView = finder.findRequiredView(source, R.id.begintest, "method 'begintest'");
        unbinder.beginTestView.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.begintest();
          }
        });
        unbinder.closeView = finder.findRequiredView(source, R.id.close, "method 'toClose'");
        unbinder.closeView.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.toClose();
          }
        });
        return unbinder;
      }

	/**
	 * Each call makes a fresh unbinder tied to the given target.
	 */
	protected NewbieqesUnbinder<T> createUnbinder(T target) {
    return new NewbieqesUnbinder<T>(target);
	}

  protected static class NewbieqesUnbinder<T extends NewbieqesDialog> implements Unbinder {
    private T target;
    View toGuideView;
    View beginTestView;
    View closeView;
    protected NewbieqesUnbinder(T target) {
      this.target = target;
    }

    /**
     * target is unused here because no dialog fields were bound; only the listeners need clearing.
     */
    protected void releaseViews(T target) {
      toGuideView.setOnClickListener(null);
      beginTestView.setOnClickListener(null);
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
