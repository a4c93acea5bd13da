/*
 * Wires the registration dialog's four input fields and its submit button once the dialog's layout
 * is set. bind looks up each view by id, stores it in the dialog's fields and routes button taps
 * to toReg. It then returns an unbinder that remembers the button. Calling unbind clears the
 * fields and detaches the click listener, and a second call throws because the target has already
 * been dropped.
 */
package net.evlafen.app.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rengwuxian.materialedittext.MaterialEditText;

import net.evlafen.app.R;

public class RegDialog$$ViewBinder<T extends RegDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    RegDialogUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with the quoted field name when the id is absent from the layout, so
    // a layout without these ids makes bind fail rather than leave nulls.
    target.reg_username = finder.castView(finder.findRequiredView(source, R.id.reg_username, "field 'reg_username'"), R.id.reg_username, "field 'reg_username'");
    target.reg_password = finder.castView(finder.findRequiredView(source, R.id.reg_password, "field 'reg_password'"), R.id.reg_password, "field 'reg_password'");
    target.reg_password2 = finder.castView(finder.findRequiredView(source, R.id.reg_password2, "field 'reg_password2'"), R.id.reg_password2, "field 'reg_password2'");
    target.reg_email = finder.castView(finder.findRequiredView(source, R.id.reg_email, "field 'reg_email'"), R.id.reg_email, "field 'reg_email'");
    View view;
    view = finder.findRequiredView(source, R.id.toReg, "method 'toReg'");
    // Kept so unbind can remove the listener; without it the button would keep calling into the
    // dialog.
    unbinder.clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toReg();
      }
    });
    return unbinder;
  }

  protected RegDialogUnbinder<T> createUnbinder(T target) {
    return new RegDialogUnbinder<T>(target);
  }

  protected static class RegDialogUnbinder<T extends RegDialog> implements Unbinder {
    private T target;

    View clickView;

    protected RegDialogUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.reg_username = null;
      target.reg_password = null;
      target.reg_password2 = null;
      target.reg_email = null;
      clickView.setOnClickListener(null);
    }
  }
}
