/*
 * Ties a BankfixDialog to its layout. bind finds the password layout and its edit text by id and
 * casts them into the dialog's fields, then hooks the submit view to fixOut through a debouncing
 * listener. The returned unbinder keeps the submit view so that unbind can later detach that
 * listener and null the fields. unbind works only once.
 */
package net.evlafen.app.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.evlafen.app.R;

public class BankfixDialog$$ViewBinder<T extends BankfixDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    // The unbinder is created first so the submit view can be stored on it as soon as it is found.
    FixDialogUnbinder<T> unbinder = createUnbinder(target);

    View view;
    // findRequiredView fails with the quoted description when the id is missing from the given
    // source, so a renamed id shows up here at bind time.
    view = finder.findRequiredView(source, R.id.bankpass, "field 'bankpass'");
    target.bankpass = finder.castView(view, R.id.bankpass, "field 'bankpass'");
    view = finder.findRequiredView(source, R.id.bankpass_input, "field 'bankpassInput'");
    target.bankpassInput = finder.castView(view, R.id.bankpass_input, "field 'bankpassInput'");
    view = finder.findRequiredView(source, R.id.bank_fix_submit, "method 'fixOut'");
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.fixOut();
      }
    });
    return unbinder;
  }

  protected FixDialogUnbinder<T> createUnbinder(T target) {
    return new FixDialogUnbinder<>(target);
  }

  protected static class FixDialogUnbinder<T extends BankfixDialog> implements Unbinder {
    private T target;

    View submitView;

    protected FixDialogUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after clearing, so a second call stops here instead of touching the
      // dialog again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.bankpass = null;
      target.bankpassInput = null;

      submitView.setOnClickListener(null);
    }
  }
}
