/*
 * Binds the views of a BankfixFragment layout into the fragment's fields and makes the
 * open-account button call kaihu_submit, then returns an unbinder that undoes both. bind finds
 * each required view in the source, casts it to the field's type and assigns it. The submit button
 * is kept on the unbinder so that its click listener can be removed later. unbind works once: it
 * clears its target reference after releasing, so a second call throws.
 */
package net.evlafen.app.fragment;

import android.view.View;
import android.view.ViewStub;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.evlafen.app.R;

public class BankfixFragment$$ViewBinder<T extends BankfixFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder comes from an overridable factory, so a subclass can return one whose
    // releaseViews clears extra views.
    FragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each quoted description names the field or method, so a failed lookup or cast reports which
    // binding broke.
    view = finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'stub_error'");
    target.stub_error = finder.castView(view, R.id.error_layout, "field 'stub_error'");
    view = finder.findRequiredView(source, R.id.bank_bankpass, "field 'bankBankPass'");
    target.bankBankPass = finder.castView(view, R.id.bank_bankpass, "field 'bankBankPass'");
    view = finder.findRequiredView(source, R.id.bank_bankpass2, "field 'bankBankPass2'");
    target.bankBankPass2 = finder.castView(view, R.id.bank_bankpass2, "field 'bankBankPass2'");
    view = finder.findRequiredView(source, R.id.bank_bankpass_input, "field 'bankBankPassInput'");
    target.bankBankPassInput = finder.castView(view, R.id.bank_bankpass_input, "field 'bankBankPassInput'");
    view = finder.findRequiredView(source, R.id.bank_bankpass2_input, "field 'bankBankPass2Input'");
    target.bankBankPass2Input = finder.castView(view, R.id.bank_bankpass2_input, "field 'bankBankPass2Input'");
    view = finder.findRequiredView(source, R.id.bank_noaccount, "field 'bankNoAccount'");
    target.bankNoAccount = finder.castView(view, R.id.bank_noaccount, "field 'bankNoAccount'");
    // The button is not stored on the fragment; only the unbinder keeps it, so that it can detach
    // the listener.
    view = finder.findRequiredView(source, R.id.bank_banksubmit, "method 'kaihu_submit'");
    unbinder.submitButton = view;
    // The debouncing listener turns rapid repeated taps into a single kaihu_submit call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.kaihu_submit();
      }
    });
    return unbinder;
  }

  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<>(target);
  }

  /**
   * Holds the target until unbind, plus the one view whose listener it must detach.
   */
  protected static class FragmentUnbinder<T extends BankfixFragment> implements Unbinder {
    private T target;

    View submitButton;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The null target marks an unbinder that has already run, so a repeat call fails loudly.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.mRecyclerView = null;
      target.stub_error = null;
      target.bankBankPass = null;
      target.bankBankPass2 = null;
      target.bankBankPassInput = null;
      target.bankBankPass2Input = null;
      target.bankNoAccount = null;

      // Only the listener is detached; the button itself stays referenced by this unbinder.
      submitButton.setOnClickListener(null);
    }
  }
}
