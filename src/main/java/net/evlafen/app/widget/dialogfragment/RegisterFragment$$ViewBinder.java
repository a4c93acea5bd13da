/*
 * Binds the fragment's annotated view fields to views in its inflated layout and routes taps to
 * its handler methods, returning an object that can undo all of it. bind looks up each id with
 * findRequiredView, casts it to the field's type with castView, and for clickable ids installs a
 * debouncing listener that calls the matching method on the target. Every view that gets a
 * listener is also recorded on the ViewUnbinder, so unbind can detach the listeners after it has
 * nulled the target's fields. Each bind result can be unbound once; a second unbind throws.
 */
package net.evlafen.app.widget.dialogfragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.evlafen.app.R;
import net.evlafen.app.widget.ProgressWheel;

/**
 * Binder for RegisterFragment and its subclasses. The fragment's bound fields are package-private
 * so this class, in the same package, can assign them directly.
 */
public class RegisterFragment$$ViewBinder<T extends RegisterFragment> implements ViewBinder<T> {
    /**
     * Every id here is required: if one is missing from the layout or has the wrong view type,
     * Finder throws, and the quoted description names the field or method. Views are bound in a
     * fixed order, so a failure partway leaves the earlier fields set and no unbinder is returned.
     */
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        // Created before any lookup so each view that gets a listener can be stored on it as soon
        // as it is found.
        ViewUnbinder<T> unbinder = createUnbinder(target);
        // Reused for each view that carries a click handler, so the same reference feeds both the
        // cast field and the listener.
        View view;
        target.statusBarBg = (View) finder.findRequiredView(source, R.id.status_bar_bg, "field 'statusBarBg'");
        // One lookup serves both the actionSwitch field and the switchRegPart click handler, so
        // the description names both.
        view = (View) finder.findRequiredView(source, R.id.action_switch, "field 'actionSwitch' and method 'switchRegPart'");
        target.actionSwitch = (TextView) finder.castView(view, R.id.action_switch, "field 'actionSwitch'");
        // Kept on the unbinder because clearFields nulls target.actionSwitch before removing the
        // listener, so it cannot reach the view through the target.
        unbinder.actionSwitchView = view;
        // The listener is debounced, so rapid repeat taps do not fire the handler twice. doClick
        // runs on the UI thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.switchRegPart();
            }
        });
        // Views with no click handler are found and cast in one expression and are not stored on
        // the unbinder, because there is no listener to remove.
        target.regHeaderText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.reg_header, "field 'regHeaderText'"), R.id.reg_header, "field 'regHeaderText'");
        target.emailRegPart = (Group) finder.castView((View) finder.findRequiredView(source, R.id.email_reg_part, "field 'emailRegPart'"), R.id.email_reg_part, "field 'emailRegPart'");
        target.regUsername = (TextInputLayout) finder.castView((View) finder.findRequiredView(source, R.id.reg_username, "field 'regUsername'"), R.id.reg_username, "field 'regUsername'");
        target.regPassword = (TextInputLayout) finder.castView((View) finder.findRequiredView(source, R.id.reg_password, "field 'regPassword'"), R.id.reg_password, "field 'regPassword'");
        target.regPassword2 = (TextInputLayout) finder.castView((View) finder.findRequiredView(source, R.id.reg_password2, "field 'regPassword2'"), R.id.reg_password2, "field 'regPassword2'");
        target.regEmail = (TextInputLayout) finder.castView((View) finder.findRequiredView(source, R.id.reg_email, "field 'regEmail'"), R.id.reg_email, "field 'regEmail'");
        target.regUsernameInput = (TextInputEditText) finder.castView((View) finder.findRequiredView(source, R.id.reg_username_input, "field 'regUsernameInput'"), R.id.reg_username_input, "field 'regUsernameInput'");
        target.regPasswordInput = (TextInputEditText) finder.castView((View) finder.findRequiredView(source, R.id.reg_password_input, "field 'regPasswordInput'"), R.id.reg_password_input, "field 'regPasswordInput'");
        target.regPassword2Input = (TextInputEditText) finder.castView((View) finder.findRequiredView(source, R.id.reg_password2_input, "field 'regPassword2Input'"), R.id.reg_password2_input, "field 'regPassword2Input'");
        target.regEmailInput = (TextInputEditText) finder.castView((View) finder.findRequiredView(source, R.id.reg_email_input, "field 'regEmailInput'"), R.id.reg_email_input, "field 'regEmailInput'");
        // The field and the handler method share the name regButton. The description string tells
        // them apart in any error message.
        view = (View) finder.findRequiredView(source, R.id.reg_button, "field 'regButton' and method 'regButton'");
        target.regButton = (LinearLayout) finder.castView(view, R.id.reg_button, "field 'regButton'");
        unbinder.regButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.regButton();
            }
        });
        // Label and progress wheel inside the email submit button, which the fragment swaps while
        // a request runs.
        target.regButtonText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.reg_button_text, "field 'regButtonText'"), R.id.reg_button_text, "field 'regButtonText'");
        target.regButtonProwheel = (ProgressWheel) finder.castView((View) finder.findRequiredView(source, R.id.reg_button_prow, "field 'regButtonProwheel'"), R.id.reg_button_prow, "field 'regButtonProwheel'");
        // Phone-form group and its fields mirror the email-form bindings above.
        target.phoneRegPart = (Group) finder.castView((View) finder.findRequiredView(source, R.id.reg_phone_part, "field 'phoneRegPart'"), R.id.reg_phone_part, "field 'phoneRegPart'");
        target.phoneRegUsername = (TextInputLayout) finder.castView((View) finder.findRequiredView(source, R.id.phone_reg_username, "field 'phoneRegUsername'"), R.id.phone_reg_username, "field 'phoneRegUsername'");
        target.phoneRegSeccode = (TextInputLayout) finder.castView((View) finder.findRequiredView(source, R.id.phone_reg_seccode, "field 'phoneRegSeccode'"), R.id.phone_reg_seccode, "field 'phoneRegSeccode'");
        target.phoneRegPhonenumber = (TextInputLayout) finder.castView((View) finder.findRequiredView(source, R.id.phone_reg_phonenumber, "field 'phoneRegPhonenumber'"), R.id.phone_reg_phonenumber, "field 'phoneRegPhonenumber'");
        target.phoneRegPassword = (TextInputLayout) finder.castView((View) finder.findRequiredView(source, R.id.phone_reg_password, "field 'phoneRegPassword'"), R.id.phone_reg_password, "field 'phoneRegPassword'");
        target.phoneRegUsernameInput = (TextInputEditText) finder.castView((View) finder.findRequiredView(source, R.id.phone_reg_username_input, "field 'phoneRegUsernameInput'"), R.id.phone_reg_username_input, "field 'phoneRegUsernameInput'");
        target.phoneRegSeccodeInput = (TextInputEditText) finder.castView((View) finder.findRequiredView(source, R.id.phone_reg_seccode_input, "field 'phoneRegSeccodeInput'"), R.id.phone_reg_seccode_input, "field 'phoneRegSeccodeInput'");
        target.phoneRegPhonenumberInput = (TextInputEditText) finder.castView((View) finder.findRequiredView(source, R.id.phone_reg_phonenumber_input, "field 'phoneRegPhonenumberInput'"), R.id.phone_reg_phonenumber_input, "field 'phoneRegPhonenumberInput'");
        target.phoneRegPasswordInput = (TextInputEditText) finder.castView((View) finder.findRequiredView(source, R.id.phone_reg_password_input, "field 'phoneRegPasswordInput'"), R.id.phone_reg_password_input, "field 'phoneRegPasswordInput'");
        // The get-code view is both a field, whose text and enabled state the fragment's countdown
        // changes, and a click target.
        view = (View) finder.findRequiredView(source, R.id.phone_reg_getsec, "field 'phoneRegGetsec' and method 'toGetSecButton'");
        target.phoneRegGetsec = (TextView) finder.castView(view, R.id.phone_reg_getsec, "field 'phoneRegGetsec'");
        unbinder.phoneGetSecView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.toGetSecButton();
            }
        });
        // Phone submit button, bound the same way as the email submit button.
        view = (View) finder.findRequiredView(source, R.id.phone_reg_button, "field 'phoneRegButton' and method 'phoneRegButton'");
        target.phoneRegButton = (LinearLayout) finder.castView(view, R.id.phone_reg_button, "field 'phoneRegButton'");
        unbinder.phoneRegButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.phoneRegButton();
            }
        });
        target.phoneRegButtonText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.phone_reg_button_text, "field 'phoneRegButtonText'"), R.id.phone_reg_button_text, "field 'phoneRegButtonText'");
        target.phoneRegButtonProwheel = (ProgressWheel) finder.castView((View) finder.findRequiredView(source, R.id.phone_reg_button_prow, "field 'phoneRegButtonProwheel'"), R.id.phone_reg_button_prow, "field 'phoneRegButtonProwheel'");
        // Both agreement checkboxes are bound as plain fields. The fragment attaches its own
        // checked-change listeners, which clearFields does not remove.
        target.checkRule = (AppCompatCheckBox) finder.castView((View) finder.findRequiredView(source, R.id.checkRule, "field 'checkRule'"), R.id.checkRule, "field 'checkRule'");
        target.checkRule2 = (AppCompatCheckBox) finder.castView((View) finder.findRequiredView(source, R.id.checkRule2, "field 'checkRule2'"), R.id.checkRule2, "field 'checkRule2'");
        // action_close is bound only for its handler, so there is no castView and no target field.
        // The unbinder is the only holder of this view.
        view = (View) finder.findRequiredView(source, R.id.action_close, "method 'close'");
        unbinder.closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.close();
            }
        });
        // toRule and toRule2 both call the same toRule method. Each view is stored under its own
        // unbinder field so both listeners can be removed.
        view = (View) finder.findRequiredView(source, R.id.toRule, "method 'toRule'");
        unbinder.ruleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.toRule();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.toRule2, "method 'toRule'");
        unbinder.ruleView2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.toRule();
            }
        });
        // Both privacy links likewise share the toPrivacy handler and are recorded separately.
        view = (View) finder.findRequiredView(source, R.id.toPrivacy, "method 'toPrivacy'");
        unbinder.privacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.toPrivacy();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.toPrivacy2, "method 'toPrivacy'");
        unbinder.privacyView2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.toPrivacy();
            }
        });
        // The caller must keep this unbinder to release the views. Nothing else here holds it.
        return unbinder;
    }

    /**
     * Protected hook: a subclass binder can return its own ViewUnbinder subclass, whose
     * clearFields override can clear more fields.
     */
    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<>(target);
    }

    /**
     * Tracks one bound target and the nine views that carry click listeners, so the bindings can
     * be torn down later.
     */
    protected static class ViewUnbinder<T extends RegisterFragment> implements Unbinder {
        /**
         * Nulled by unbind. Its null state is the only record that the bindings were already
         * cleared.
         */
        private T target;

        /**
         * Package-private so bind can fill them directly. Each is set exactly once during bind,
         * before it returns this object.
         */
        View actionSwitchView;
        View regButtonView;
        View phoneGetSecView;
        View phoneRegButtonView;
        View closeView;
        View ruleView;
        View ruleView2;
        View privacyView;
        View privacyView2;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        /**
         * final so the single-use check and the nulling of target cannot be bypassed; subclasses
         * customise clearFields instead.
         */
        @Override public final void unbind() {
            // A second unbind, or one after clearFields has run, throws instead of touching views
            // that were already released.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            // Dropping the reference lets the fragment be collected even if this unbinder is still
            // held.
            target = null;
        }

        /**
         * Nulls every bound field on the target and detaches each listener installed by bind.
         * Listener views come from this object's own fields, because the matching target fields
         * are already null at that point, and action_close and the four policy links never had
         * target fields.
         */
        protected void clearFields(T target) {
            target.statusBarBg = null;
            // Removing the listener breaks the view-to-fragment reference that the anonymous
            // listener holds through its captured target.
            actionSwitchView.setOnClickListener(null);
            target.actionSwitch = null;
            target.regHeaderText = null;
            target.emailRegPart = null;
            target.regUsername = null;
            target.regPassword = null;
            target.regPassword2 = null;
            target.regEmail = null;
            target.regUsernameInput = null;
            target.regPasswordInput = null;
            target.regPassword2Input = null;
            target.regEmailInput = null;
            regButtonView.setOnClickListener(null);
            target.regButton = null;
            target.regButtonText = null;
            target.regButtonProwheel = null;
            target.phoneRegPart = null;
            target.phoneRegUsername = null;
            target.phoneRegSeccode = null;
            target.phoneRegPhonenumber = null;
            target.phoneRegPassword = null;
            target.phoneRegUsernameInput = null;
            target.phoneRegSeccodeInput = null;
            target.phoneRegPhonenumberInput = null;
            target.phoneRegPasswordInput = null;
            phoneGetSecView.setOnClickListener(null);
            target.phoneRegGetsec = null;
            phoneRegButtonView.setOnClickListener(null);
            target.phoneRegButton = null;
            target.phoneRegButtonText = null;
            target.phoneRegButtonProwheel = null;
            target.checkRule = null;
            target.checkRule2 = null;
            // The last five views exist only as click targets, so detaching their listeners is all
            // that is needed.
            closeView.setOnClickListener(null);
            ruleView.setOnClickListener(null);
            ruleView2.setOnClickListener(null);
            privacyView.setOnClickListener(null);
            privacyView2.setOnClickListener(null);
        }
    }
}
