/*
 * Binds the views of a BankActivity layout to its fields and sets click handlers on the two submit
 * buttons. It returns an Unbinder that later undoes this. bind creates the unbinder first so it
 * can store each button it gives a listener. unbind then nulls every field, removes both listeners
 * and drops the target, and a second unbind throws IllegalStateException. bind must run before
 * unbind, since clearFields reads the stored button views.
 */
package net.evlafen.app.ui;

import androidx.appcompat.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rengwuxian.materialedittext.MaterialEditText;

import net.evlafen.app.R;

public class BankActivity$$ViewBinder<T extends BankActivity> implements ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder exists before any lookup so the casts below can store button views in it; those
    // casts assume createUnbinder returns a BankUnbinder, which an override must keep.
    Unbinder innerUnbinder = createUnbinder(target);
    // findRequiredView fails with the given description when the id is absent from source, and
    // castView converts to the field's type, so binding stops at the first missing or mistyped
    // view.
    target.bankCurMyshow = finder.castView(finder.<View>findRequiredView(source, R.id.bank_cur_myshow, "field 'bankCurMyshow'"), R.id.bank_cur_myshow, "field 'bankCurMyshow'");
    target.bankMycurratenum = finder.castView(finder.<View>findRequiredView(source, R.id.bank_mycurratenum, "field 'bankMycurratenum'"), R.id.bank_mycurratenum, "field 'bankMycurratenum'");
    target.bankMoneyNum = finder.castView(finder.<View>findRequiredView(source, R.id.bank_money_num, "field 'bankMoneyNum'"), R.id.bank_money_num, "field 'bankMoneyNum'");
    target.bankPass = finder.castView(finder.<View>findRequiredView(source, R.id.bank_pass, "field 'bankPass'"), R.id.bank_pass, "field 'bankPass'");
    target.bankCurOp = finder.castView(finder.<View>findRequiredView(source, R.id.bank_cur_op, "field 'bankCurOp'"), R.id.bank_cur_op, "field 'bankCurOp'");
    target.bankCurIn = finder.castView(finder.<View>findRequiredView(source, R.id.bank_cur_in, "field 'bankCurIn'"), R.id.bank_cur_in, "field 'bankCurIn'");
    target.bankCurOut = finder.castView(finder.<View>findRequiredView(source, R.id.bank_cur_out, "field 'bankCurOut'"), R.id.bank_cur_out, "field 'bankCurOut'");
    target.bankHaveAccount = finder.castView(finder.<View>findRequiredView(source, R.id.bank_haveaccount, "field 'bankHaveAccount'"), R.id.bank_haveaccount, "field 'bankHaveAccount'");
    target.bankBankPass = finder.castView(finder.<View>findRequiredView(source, R.id.bank_bankpass, "field 'bankBankPass'"), R.id.bank_bankpass, "field 'bankBankPass'");
    target.bankBankPass2 = finder.castView(finder.<View>findRequiredView(source, R.id.bank_bankpass2, "field 'bankBankPass2'"), R.id.bank_bankpass2, "field 'bankBankPass2'");
    target.bankNoAccount = finder.castView(finder.<View>findRequiredView(source, R.id.bank_noaccount, "field 'bankNoAccount'"), R.id.bank_noaccount, "field 'bankNoAccount'");
    View view;
    // The button is kept in the unbinder so clearFields can later remove its listener; clicks are
    // forwarded to the activity's cur_submit.
    view = finder.findRequiredView(source, R.id.bank_cur_submit, "method 'cur_submit'");
    ((BankActivity$$ViewBinder.BankUnbinder) innerUnbinder).curSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cur_submit();
      }
    });
    // Same pattern as above, forwarding clicks to kaihu_submit.
    view = finder.findRequiredView(source, R.id.bank_banksubmit, "method 'kaihu_submit'");
    ((BankActivity$$ViewBinder.BankUnbinder) innerUnbinder).kaihuSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.kaihu_submit();
      }
    });
    return innerUnbinder;
  }

  /** Creates a unbinder for the specified target. **/
  protected BankUnbinder<T> createUnbinder(T target) {
    // Subclasses may override this hook, but bind casts the result to BankUnbinder.
    return new BankUnbinder<>(target);
  }

  /**
   * Holds the bound target and the two button views whose listeners must be removed on unbind.
   */
  protected static class BankUnbinder<T extends BankActivity> implements Unbinder {
    private T target;

    View curSubmitView;

    View kaihuSubmitView;

    protected BankUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after clearing, so this guard makes a repeated unbind fail instead of
      // clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.bankCurMyshow = null;
      target.bankMycurratenum = null;
      target.bankMoneyNum = null;
      target.bankPass = null;
      target.bankCurOp = null;
      target.bankCurIn = null;
      target.bankCurOut = null;
      target.bankHaveAccount = null;
      target.bankBankPass = null;
      target.bankBankPass2 = null;
      target.bankNoAccount = null;

      // Both button views must have been stored by bind before this runs.
      curSubmitView.setOnClickListener(null);

      kaihuSubmitView.setOnClickListener(null);
    }
  }
}
