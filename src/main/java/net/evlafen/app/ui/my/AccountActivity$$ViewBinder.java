/*
 * Connects AccountActivity to its layout. bind resolves each required view by id, stores thirteen
 * of them in activity fields, and wires three buttons to toResend, toSaveEmail and toSavePassword.
 * The email and password sections are both bound, whichever one the activity later shows, so the
 * layout must contain every id. The returned AccountUnbinder keeps the three clickable views, so a
 * single unbind can strip their listeners and null the fields.
 */
package net.evlafen.app.ui.my;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.evlafen.app.R;

public class AccountActivity$$ViewBinder<T extends AccountActivity> implements ViewBinder<T> {
  /**
   * Protected factory, so a subclass of this binder can return its own AccountUnbinder subclass.
   */
  protected AccountUnbinder<T> createUnbinder(T target) {
    return new AccountUnbinder<T>(target);
  }

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    AccountUnbinder<T> unbinder = createUnbinder(target);
    // Each lookup fails fast: a missing id or a view of the wrong class throws with the field
    // named in the message. Renaming a layout id therefore breaks binding at runtime, not at
    // compile time.
    target.userOldpassword = finder.castView((View) finder.findRequiredView(source, R.id.user_oldpassword, "field 'userOldpassword'"), R.id.user_oldpassword, "field 'userOldpassword'");
    target.userOldpasswordInput = finder.castView((View) finder.findRequiredView(source, R.id.user_oldpassword_input, "field 'userOldpasswordInput'"), R.id.user_oldpassword_input, "field 'userOldpasswordInput'");
    target.emailContent = finder.castView((View) finder.findRequiredView(source, R.id.email_content, "field 'emailContent'"), R.id.email_content, "field 'emailContent'");
    target.userEmail = finder.castView((View) finder.findRequiredView(source, R.id.user_email, "field 'userEmail'"), R.id.user_email, "field 'userEmail'");
    target.userEmailInput = finder.castView((View) finder.findRequiredView(source, R.id.user_email_input, "field 'userEmailInput'"), R.id.user_email_input, "field 'userEmailInput'");
    target.emailBeenActive = finder.castView((View) finder.findRequiredView(source, R.id.email_been_active, "field 'emailBeenActive'"), R.id.email_been_active, "field 'emailBeenActive'");
    target.emaillNoActive = finder.castView((View) finder.findRequiredView(source, R.id.email_no_active, "field 'emaillNoActive'"), R.id.email_no_active, "field 'emaillNoActive'");
    // The resend button is both a field and a click target. One lookup is cast for the field and
    // also kept in the unbinder so its listener can be removed.
    View view = (View) finder.findRequiredView(source, R.id.resend, "field 'reSend' and method 'toResend'");
    target.reSend = finder.castView(view, R.id.resend, "field 'reSend'");
      unbinder.resendView = view;
    // Clicks pass through a debouncing listener, which drops repeats until it re-enables, so a
    // quick double tap calls toResend once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.toResend();
      }
    });
    // The password section binds in the same pass even when only the email section is shown.
    target.passwordContent = finder.castView((View) finder.findRequiredView(source, R.id.password_content, "field 'passwordContent'"), R.id.password_content, "field 'passwordContent'");
    target.userNewPassword = finder.castView((View) finder.findRequiredView(source, R.id.user_newpassword, "field 'userNewPassword'"), R.id.user_newpassword, "field 'userNewPassword'");
    target.userNewPassword2 = finder.castView((View) finder.findRequiredView(source, R.id.user_newpassword2, "field 'userNewPassword2'"), R.id.user_newpassword2, "field 'userNewPassword2'");
    target.userNewPasswordInput = finder.castView((View) finder.findRequiredView(source, R.id.user_newpassword_input, "field 'userNewPasswordInput'"), R.id.user_newpassword_input, "field 'userNewPasswordInput'");
    target.userNewPassword2Input = finder.castView((View) finder.findRequiredView(source, R.id.user_newpassword2_input, "field 'userNewPassword2Input'"), R.id.user_newpassword2_input, "field 'userNewPassword2Input'");
    // The two save buttons have no activity field, so the unbinder is the only holder of these
    // views.
    unbinder.saveEmailView = (View) finder.findRequiredView(source, R.id.tosave_email, "method 'toSaveEmail'");
      unbinder.saveEmailView.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.toSaveEmail();
        }
      });
    unbinder.savePasswordView = (View) finder.findRequiredView(source, R.id.tosave_password, "method 'toSavePassword'");
      unbinder.savePasswordView.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.toSavePassword();
        }
      });
    return unbinder;
  }

  /**
   * Holds the target until unbind, plus the three views whose listeners bind set.
   */
  protected static class AccountUnbinder<T extends AccountActivity> implements Unbinder {
    private T target;
    View resendView;
    View saveEmailView;
    View savePasswordView;

    protected AccountUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulling target after unbindViews makes any repeated call throw rather than run against
     * already-cleared views.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Mirrors bind field by field. resendView and reSend refer to the same view, so its listener
     * is cleared through the stored reference before the field goes null.
     */
    protected void unbindViews(T target) {
      target.userOldpassword = null;
      target.userOldpasswordInput = null;
      target.emailContent = null;
      target.userEmail = null;
      target.userEmailInput = null;
      target.emailBeenActive = null;
      target.emaillNoActive = null;
        resendView.setOnClickListener(null);
      target.reSend = null;
      target.passwordContent = null;
      target.userNewPassword = null;
      target.userNewPassword2 = null;
      target.userNewPasswordInput = null;
      target.userNewPassword2Input = null;
        saveEmailView.setOnClickListener(null);
        savePasswordView.setOnClickListener(null);
    }
  }
}
