/*
 * Wires an AccountActivity's widgets and click handlers to its layout, and returns an object that
 * undoes that wiring. bind looks up each required view in the source by resource ID, casts it to
 * the target field's type and assigns it. Three of the views also get click listeners that call
 * back into the activity. Those three views are kept in the ActivityUnbinder that bind returns,
 * because unbind needs them to detach the listeners after clearing the activity's fields.
 */
package net.evlafen.app.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class AccountActivity$$ViewBinder<T extends net.evlafen.app.ui.AccountActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each click view can be recorded in it as soon as it is
    // found.
    ActivityUnbinder<T> bindings = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description if the ID is absent, and castView reports
    // the same description if the found view is not of the field's type.
    target.userOldpassword = finder.castView(finder.<View>findRequiredView(source, R.id.user_oldpassword, "field 'userOldpassword'"), R.id.user_oldpassword, "field 'userOldpassword'");
    target.userOldpasswordInput = finder.castView(finder.<View>findRequiredView(source, R.id.user_oldpassword_input, "field 'userOldpasswordInput'"), R.id.user_oldpassword_input, "field 'userOldpasswordInput'");
    target.emailContent = finder.castView(finder.<View>findRequiredView(source, R.id.email_content, "field 'emailContent'"), R.id.email_content, "field 'emailContent'");
    target.userEmail = finder.castView(finder.<View>findRequiredView(source, R.id.user_email, "field 'userEmail'"), R.id.user_email, "field 'userEmail'");
    target.userEmailInput = finder.castView(finder.<View>findRequiredView(source, R.id.user_email_input, "field 'userEmailInput'"), R.id.user_email_input, "field 'userEmailInput'");
    target.emailBeenActive = finder.castView(finder.<View>findRequiredView(source, R.id.email_been_active, "field 'emailBeenActive'"), R.id.email_been_active, "field 'emailBeenActive'");
    target.emaillNoActive = finder.castView(finder.<View>findRequiredView(source, R.id.email_no_active, "field 'emaillNoActive'"), R.id.email_no_active, "field 'emaillNoActive'");
    // One lookup serves both the reSend field and the toResend click, so the description names
    // both for the failure message.
    view = finder.<View>findRequiredView(source, R.id.resend, "field 'reSend' and method 'toResend'");
    target.reSend = finder.castView(view, R.id.resend, "field 'reSend'");
    bindings.resendView = view;
    // The debouncing listener drops further clicks that arrive before its queued re-enable step
    // runs on the main thread, so a quick double tap calls toResend once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toResend();
      }
    });
    target.passwordContent = finder.castView(finder.<View>findRequiredView(source, R.id.password_content, "field 'passwordContent'"), R.id.password_content, "field 'passwordContent'");
    target.userNewPassword = finder.castView(finder.<View>findRequiredView(source, R.id.user_newpassword, "field 'userNewPassword'"), R.id.user_newpassword, "field 'userNewPassword'");
    target.userNewPassword2 = finder.castView(finder.<View>findRequiredView(source, R.id.user_newpassword2, "field 'userNewPassword2'"), R.id.user_newpassword2, "field 'userNewPassword2'");
    target.userNewPasswordInput = finder.castView(finder.<View>findRequiredView(source, R.id.user_newpassword_input, "field 'userNewPasswordInput'"), R.id.user_newpassword_input, "field 'userNewPasswordInput'");
    target.userNewPassword2Input = finder.castView(finder.<View>findRequiredView(source, R.id.user_newpassword2_input, "field 'userNewPassword2Input'"), R.id.user_newpassword2_input, "field 'userNewPassword2Input'");
    // This view has no field in the activity; it is held only by the unbinder so its listener can
    // be removed later.
    view = finder.<View>findRequiredView(source, R.id.tosave_email, "method 'toSaveEmail'");
    bindings.saveEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSaveEmail();
      }
    });
    view = finder.<View>findRequiredView(source, R.id.tosave_password, "method 'toSavePassword'");
    bindings.savePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSavePassword();
      }
    });
    return bindings;
  }

  /**
   * Protected hook that lets a subclass of this binder supply its own unbinder.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  protected static class ActivityUnbinder<T extends net.evlafen.app.ui.AccountActivity> implements Unbinder {
    private T target;

    View resendView;

    View saveEmailView;

    View savePasswordView;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws instead of clearing the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.userOldpassword = null;
      target.userOldpasswordInput = null;
      target.emailContent = null;
      target.userEmail = null;
      target.userEmailInput = null;
      target.emailBeenActive = null;
      target.emaillNoActive = null;
      target.reSend = null;
      target.passwordContent = null;
      target.userNewPassword = null;
      target.userNewPassword2 = null;
      target.userNewPasswordInput = null;
      target.userNewPassword2Input = null;

      // Listeners are removed through the saved views because the activity holds no field for the
      // two save buttons.
      resendView.setOnClickListener(null);
      saveEmailView.setOnClickListener(null);
      savePasswordView.setOnClickListener(null);
    }
  }
}
