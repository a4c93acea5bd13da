/*
 * Ties a BankuserDialog to its layout. bind finds the tips text, three password layouts and their
 * three edit texts by id and stores them in the dialog's fields. The tips view is both a field and
 * the trigger for toAdmin, while the submit view calls fixOut. Both click views are kept on the
 * unbinder so that unbind can remove their listeners while nulling the fields. unbind can run only
 * once.
 */
package net.evlafen.app.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.evlafen.app.R;

public class BankuserDialog$$ViewBinder<T extends BankuserDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    UserDialogUnbinder<T> unbinder = createUnbinder(target);

    View view;
    // One view object serves both the field and the click handler, so a single lookup covers both.
    view = finder.findRequiredView(source, R.id.tips, "field 'tips' and method 'toAdmin'");
    target.tips = finder.castView(view, R.id.tips, "field 'tips'");
    unbinder.tipsView = view;
    // The debouncing listener ignores further clicks until the main thread has run a posted
    // re-enable, so a quick double tap does not fire twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.toAdmin();
      }
    });
    view = finder.findRequiredView(source, R.id.bankpass, "field 'bankpass'");
    target.bankpass = finder.castView(view, R.id.bankpass, "field 'bankpass'");
    view = finder.findRequiredView(source, R.id.newbankpass, "field 'newBankpass'");
    target.newBankpass = finder.castView(view, R.id.newbankpass, "field 'newBankpass'");
    view = finder.findRequiredView(source, R.id.newbankpass2, "field 'newBankpass2'");
    target.newBankpass2 = finder.castView(view, R.id.newbankpass2, "field 'newBankpass2'");
    view = finder.findRequiredView(source, R.id.bankpass_input, "field 'bankpassInput'");
    target.bankpassInput = finder.castView(view, R.id.bankpass_input, "field 'bankpassInput'");
    view = finder.findRequiredView(source, R.id.newbankpass_input, "field 'newBankpassInput'");
    target.newBankpassInput = finder.castView(view, R.id.newbankpass_input, "field 'newBankpassInput'");
    view = finder.findRequiredView(source, R.id.newbankpass2_input, "field 'newBankpass2Input'");
    target.newBankpass2Input = finder.castView(view, R.id.newbankpass2_input, "field 'newBankpass2Input'");
    view = finder.findRequiredView(source, R.id.bank_user_submit, "method 'fixOut'");
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.fixOut();
      }
    });
    return unbinder;
  }

  /**
   * This is protected so that a subclass binder can return its own unbinder with extra cleanup.
   */
  protected UserDialogUnbinder<T> createUnbinder(T target) {
    return new UserDialogUnbinder<>(target);
  }

  protected static class UserDialogUnbinder<T extends BankuserDialog> implements Unbinder {
    private T target;

    View submitView;

    View tipsView;

    protected UserDialogUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after clearing, so a second call lands here instead of touching the views
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      tipsView.setOnClickListener(null);
      target.tips = null;
      target.bankpass = null;
      target.newBankpass = null;
      target.newBankpass2 = null;
      target.bankpassInput = null;
      target.newBankpassInput = null;
      target.newBankpass2Input = null;

      // The submit view is held by the unbinder rather than a dialog field, so its listener can
      // only be removed here.
      submitView.setOnClickListener(null);
    }
  }
}
