/*
 * Binds a NocreditDialog's title TextView and its save button through ButterKnife, routing taps on
 * save to the dialog's save method. The unbinder keeps the save view so that unbind can detach its
 * listener and clear the title field. Calling unbind twice throws IllegalStateException.
 */
package net.evlafen.app.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class NocreditDialog$$ViewBinder<T extends NocreditDialog> implements ViewBinder<T> {


      @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        NocreditUnbinder<T> unbinder = createUnbinder(target);
        // castView checks that the view under R.id.title is a TextView before assigning it.
        target.titleView = finder.castView(finder.findRequiredView(source, R.id.title, "field 'titleView'"), R.id.title, "field 'titleView'");
        unbinder.saveView = finder.findRequiredView(source, R.id.save, "method 'save'");
        unbinder.saveView.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.save();
          }
        });
        return unbinder;
      }

	protected NocreditUnbinder<T> createUnbinder(T target) {
    return new NocreditUnbinder<T>(target);
	}

  protected static class NocreditUnbinder<T extends NocreditDialog> implements Unbinder {
    private T target;
    View saveView;
    protected NocreditUnbinder(T target) {
      this.target = target;
    }

    protected void releaseViews(T target) {
      // Nulling the field drops the dialog's hold on the view once it is unbound.
      target.titleView = null;
      saveView.setOnClickListener(null);
    }

    @Override public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }
  }
}
