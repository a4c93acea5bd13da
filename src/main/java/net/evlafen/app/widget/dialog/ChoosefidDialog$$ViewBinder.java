/*
 * Binds a ChoosefidDialog. bind stores the list view found under R.id.rv in the dialog's field and
 * gives the save and jump buttons debounced click handlers that call the dialog's save and jump
 * methods. The unbinder keeps both buttons so unbind can null the field and detach the handlers,
 * and a second unbind throws.
 */
package net.evlafen.app.widget.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class ChoosefidDialog$$ViewBinder<T extends ChoosefidDialog> implements ViewBinder<T> {

  protected ChoosefidUnbinder<T> createUnbinder(T target) {
    return new ChoosefidUnbinder<>(target);
  }

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ChoosefidUnbinder<T> unbinder = createUnbinder(target);
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'"), R.id.rv, "field 'mRecyclerView'");
    View view;
    // The local view is reused for each button, so the unbinder's own fields are what keep each
    // button reachable for unbind.
    view = finder.findRequiredView(source, R.id.save, "method 'save'");
    unbinder.saveButton = view;
    // DebouncingOnClickListener ignores clicks that arrive too soon after the last one, so a rapid
    // double tap calls save only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.save();
      }
    });
    view = finder.findRequiredView(source, R.id.jump, "method 'jump'");
    unbinder.jumpButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.jump();
      }
    });
    return unbinder;
  }

  protected static class ChoosefidUnbinder<T extends ChoosefidDialog> implements Unbinder {
    private T target;

    View saveButton;
    View jumpButton;

    protected ChoosefidUnbinder(T target) {
      this.target = target;
    }

    protected void clearFields(T target) {
      target.mRecyclerView = null;

      saveButton.setOnClickListener(null);
      jumpButton.setOnClickListener(null);
    }

    @Override public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }
  }
}
