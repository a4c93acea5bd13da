/*
 * Binds the views of BankcurFragment's layout into the fragment's fields and wires its two submit
 * buttons, and can undo all of that on request. bind looks each view up by resource id in the
 * source, casts it to the field's type and stores it on the target, keeping the two button views
 * in the unbinder it returns. FragmentUnbinder later nulls the same sixteen fields and detaches
 * both click listeners. bind must run before unbind, and unbind may run only once.
 */
package net.evlafen.app.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.evlafen.app.R;

/**
 * Typed on T so a subclass of the fragment can be bound with the same code; every field it writes
 * has package visibility on BankcurFragment.
 */
public class BankcurFragment$$ViewBinder<T extends BankcurFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so the button views can be stored in it as they are found.
    FragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout,
    // and castView fails when the found view does not match the field's type, so a layout change
    // shows up here at bind time rather than later.
    view = finder.findRequiredView(source, R.id.bank_cur_myshow, "field 'bankCurMyshow'");
    target.bankCurMyshow = finder.castView(view, R.id.bank_cur_myshow, "field 'bankCurMyshow'");
    view = finder.findRequiredView(source, R.id.bank_mycurratenum, "field 'bankMycurratenum'");
    target.bankMycurratenum = finder.castView(view, R.id.bank_mycurratenum, "field 'bankMycurratenum'");
    view = finder.findRequiredView(source, R.id.bank_money_num, "field 'bankMoneyNum'");
    target.bankMoneyNum = finder.castView(view, R.id.bank_money_num, "field 'bankMoneyNum'");
    view = finder.findRequiredView(source, R.id.bank_pass, "field 'bankPass'");
    target.bankPass = finder.castView(view, R.id.bank_pass, "field 'bankPass'");
    view = finder.findRequiredView(source, R.id.bank_money_num_input, "field 'bankMoneyNumInput'");
    target.bankMoneyNumInput = finder.castView(view, R.id.bank_money_num_input, "field 'bankMoneyNumInput'");
    view = finder.findRequiredView(source, R.id.bank_pass_input, "field 'bankPassInput'");
    target.bankPassInput = finder.castView(view, R.id.bank_pass_input, "field 'bankPassInput'");
    view = finder.findRequiredView(source, R.id.bank_cur_op, "field 'bankCurOp'");
    target.bankCurOp = finder.castView(view, R.id.bank_cur_op, "field 'bankCurOp'");
    view = finder.findRequiredView(source, R.id.bank_cur_in, "field 'bankCurIn'");
    target.bankCurIn = finder.castView(view, R.id.bank_cur_in, "field 'bankCurIn'");
    view = finder.findRequiredView(source, R.id.bank_cur_out, "field 'bankCurOut'");
    target.bankCurOut = finder.castView(view, R.id.bank_cur_out, "field 'bankCurOut'");
    view = finder.findRequiredView(source, R.id.bank_haveaccount, "field 'bankHaveAccount'");
    target.bankHaveAccount = finder.castView(view, R.id.bank_haveaccount, "field 'bankHaveAccount'");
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
    // Bound while it is still a ViewStub; the fragment inflates it only later, in showError.
    view = finder.findRequiredView(source, R.id.error_layout, "field 'stub_error'");
    target.stub_error = finder.castView(view, R.id.error_layout, "field 'stub_error'");
    // The submit button gets no fragment field; it is kept in the unbinder only so its listener
    // can be removed on unbind. The debouncing listener ignores further clicks until a reset it
    // posts to the main thread has run, which stops near-simultaneous taps from calling cur_submit
    // twice.
    view = finder.findRequiredView(source, R.id.bank_cur_submit, "method 'cur_submit'");
    unbinder.curSubmitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cur_submit();
      }
    });
    // Same pattern for the account-opening button, whose click calls kaihu_submit.
    view = finder.findRequiredView(source, R.id.bank_banksubmit, "method 'kaihu_submit'");
    unbinder.kaihuSubmitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.kaihu_submit();
      }
    });
    // The caller must keep this unbinder to release the views later; until then the anonymous
    // listeners above hold a reference to target.
    return unbinder;
  }

  /**
   * Hook through which bind obtains its unbinder; a subclass binder can return a FragmentUnbinder
   * subclass whose clearFields also clears its own fields.
   */
  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<>(target);
  }

  protected static class FragmentUnbinder<T extends BankcurFragment> implements Unbinder {
    /**
     * Button views held only so clearFields can detach their listeners; they are not fields of the
     * fragment.
     */
    View curSubmitButton;
    View kaihuSubmitButton;
    /**
     * Non-null from construction until unbind; null marks the bindings as already cleared.
     */
    private T target;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    @Override // butterknife.Unbinder
    public final void unbind() {
      // A second unbind call throws instead of clearing the fields twice.
      if (this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      clearFields(this.target);
      this.target = null;
    }

    /**
     * Nulls each field that bind assigned, in the same order, then removes both click listeners so
     * the button views no longer reach the target through them.
     */
    protected void clearFields(T target) {
      target.bankCurMyshow = null;
      target.bankMycurratenum = null;
      target.bankMoneyNum = null;
      target.bankPass = null;
      target.bankMoneyNumInput = null;
      target.bankPassInput = null;
      target.bankCurOp = null;
      target.bankCurIn = null;
      target.bankCurOut = null;
      target.bankHaveAccount = null;
      target.bankBankPass = null;
      target.bankBankPass2 = null;
      target.bankBankPassInput = null;
      target.bankBankPass2Input = null;
      target.bankNoAccount = null;
      target.stub_error = null;
      this.curSubmitButton.setOnClickListener(null);
      this.kaihuSubmitButton.setOnClickListener(null);
    }
  }
}
