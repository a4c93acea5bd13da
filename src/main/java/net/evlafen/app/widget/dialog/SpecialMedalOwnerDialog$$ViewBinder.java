/*
 * Binds the owner list, the title view and the close button of a SpecialMedalOwnerDialog. The list
 * and title are only assigned to fields, while the close button gets a debouncing listener that
 * calls close. The returned unbinder keeps the close button so unbind can remove that listener and
 * null both fields; a second unbind throws.
 */
package net.evlafen.app.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class SpecialMedalOwnerDialog$$ViewBinder<T extends SpecialMedalOwnerDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T dialog, Object source) {
    SpecialMedalOwnerUnbinder<T> unbinder = createUnbinder(dialog);
    View view;
    // Any of the three ids missing from the inflated layout makes bind throw, so the layout must
    // define rv, title and action_close.
    view = finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'");
    dialog.mRecyclerView = finder.castView(view, R.id.rv, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    dialog.title = finder.castView(view, R.id.title, "field 'title'");
    // action_close is bound only as a click target, so the button is kept on the unbinder rather
    // than on the dialog.
    view = finder.findRequiredView(source, R.id.action_close, "method 'close'");
    unbinder.closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        dialog.close();
      }
    });
    return unbinder;
  }

  protected SpecialMedalOwnerUnbinder<T> createUnbinder(T target) {
    return new SpecialMedalOwnerUnbinder<>(target);
  }

  protected static class SpecialMedalOwnerUnbinder<T extends SpecialMedalOwnerDialog> implements Unbinder {
    private T dialog;

    View closeView;

    protected SpecialMedalOwnerUnbinder(T dialog) {
      this.dialog = dialog;
    }

    /**
     * mRecyclerView and title are nulled because bind set them; the close button is not a dialog
     * field, so only its listener is cleared.
     */
    protected void releaseViews(T dialog) {
      dialog.mRecyclerView = null;
      dialog.title = null;
      closeView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      T dialog = this.dialog;
      if (dialog == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      releaseViews(dialog);
      this.dialog = null;
    }
  }
}
