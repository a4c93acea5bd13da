/*
 * Attaches the login dialog's views and click handlers to a LoginFragment, and returns an object
 * that removes them again. bind looks up each required id in source and casts the view to the type
 * of the matching fragment field. For each clickable id, it keeps the view in a FragmentUnbinder
 * field and attaches a debouncing listener that calls one fragment method. FragmentUnbinder holds
 * those same views, so its unbind can clear every listener that bind set and null the fragment's
 * fields. unbind only works after bind has returned, and only once.
 */
package net.evlafen.app.widget.dialogfragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

/**
 * T is bounded by LoginFragment, so the binder can assign the package-private fields and call the
 * package-private click methods directly through the target. This works because both classes sit
 * in the same package. If a field or method is made private in LoginFragment, this class stops
 * compiling.
 */
public class LoginFragment$$ViewBinder<T extends net.evlafen.app.widget.dialogfragment.LoginFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created first, so that every clickable view can be stored in it as soon
        // as it is found. createUnbinder is protected, which lets a subclass of this binder return
        // its own FragmentUnbinder subtype.
        FragmentUnbinder<T> unbinder = createUnbinder(target);
        // One local variable is reused for every lookup. Each findRequiredView call overwrites it,
        // so any view the unbinder must keep is copied into its field right after the lookup,
        // before the next call.
        View view;
        // findRequiredView fails as soon as an id is missing from source. Fields assigned before
        // that failure stay set and no unbinder is returned. The quoted description exists only to
        // name the field or method in that failure message.
        view = finder.findRequiredView(source, R.id.status_bar_bg, "field 'statusBarBg'");
        // statusBarBg is declared as a plain View, so no castView step is needed. onCreateView
        // later changes its layout params.
        target.statusBarBg = view;
        view = finder.findRequiredView(source, R.id.action_switch, "field 'actionSwitch' and method 'switchLoginPart'");
        // castView converts the found view to the field's declared type, here TextView. If the
        // layout supplies a different widget class for this id, the failure message names the
        // field.
        target.actionSwitch = finder.castView(view, R.id.action_switch, "field 'actionSwitch'");
        // The listener is removed later through this stored copy, because the fragment's own
        // actionSwitch field is nulled in the same unbind pass.
        unbinder.view2131296352 = view;
        // DebouncingOnClickListener filters out rapid repeat clicks, so a double tap does not run
        // switchLoginPart twice. That matters because switchLoginPart toggles on the current label
        // text.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // target is final and captured by the anonymous listener. The listener keeps the
                // fragment reachable for as long as the view holds it, which is why unbind clears
                // it.
                target.switchLoginPart();

            }
        });
        view = finder.findRequiredView(source, R.id.login_header, "field 'loginHeaderText'");
        // Views that are only read or shown by the fragment get a field and no listener. Nothing
        // about them is stored in the unbinder, and unbind simply nulls the field.
        target.loginHeaderText = finder.castView(view, R.id.login_header, "field 'loginHeaderText'");
        view = finder.findRequiredView(source, R.id.pwlogin_part, "field 'pwLoginPart'");
        target.pwLoginPart = finder.castView(view, R.id.pwlogin_part, "field 'pwLoginPart'");
        view = finder.findRequiredView(source, R.id.login_username, "field 'loginUsername'");
        target.loginUsername = finder.castView(view, R.id.login_username, "field 'loginUsername'");
        view = finder.findRequiredView(source, R.id.login_password, "field 'loginPassword'");
        target.loginPassword = finder.castView(view, R.id.login_password, "field 'loginPassword'");
        view = finder.findRequiredView(source, R.id.login_anwser, "field 'loginAnwser'");
        target.loginAnwser = finder.castView(view, R.id.login_anwser, "field 'loginAnwser'");
        view = finder.findRequiredView(source, R.id.login_username_input, "field 'loginUsernameInput'");
        target.loginUsernameInput = finder.castView(view, R.id.login_username_input, "field 'loginUsernameInput'");
        view = finder.findRequiredView(source, R.id.login_password_input, "field 'loginPasswordInput'");
        target.loginPasswordInput = finder.castView(view, R.id.login_password_input, "field 'loginPasswordInput'");
        view = finder.findRequiredView(source, R.id.login_anwser_input, "field 'loginAnwserInput'");
        target.loginAnwserInput = finder.castView(view, R.id.login_anwser_input, "field 'loginAnwserInput'");
        // loginQuestion is both a bound field and a click source, so the description names both. A
        // failure message then points at either use.
        view = finder.findRequiredView(source, R.id.login_question, "field 'loginQuestion' and method 'setQuestion'");
        target.loginQuestion = finder.castView(view, R.id.login_question, "field 'loginQuestion'");
        // Storing this view in view2131296892 follows the same pattern as the other clickable ids:
        // one unbinder field per listener that bind sets.
        unbinder.view2131296892 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setQuestion();

            }
        });
        // loginButton is a LinearLayout, and the whole layout receives the click. Its text and
        // progress wheel children are bound separately just below.
        view = finder.findRequiredView(source, R.id.login_button, "field 'loginButton' and method 'toPwLoginButton'");
        target.loginButton = finder.castView(view, R.id.login_button, "field 'loginButton'");
        // While a request runs, showLoading turns the button's clickability off. That changes only
        // clickability; this listener stays attached throughout.
        unbinder.view2131296884 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toPwLoginButton();

            }
        });
        view = finder.findRequiredView(source, R.id.login_button_text, "field 'loginButtonText'");
        target.loginButtonText = finder.castView(view, R.id.login_button_text, "field 'loginButtonText'");
        view = finder.findRequiredView(source, R.id.login_button_prow, "field 'loginButtonProwheel'");
        target.loginButtonProwheel = finder.castView(view, R.id.login_button_prow, "field 'loginButtonProwheel'");
        view = finder.findRequiredView(source, R.id.phonelogin_part, "field 'phoneLoginPart'");
        target.phoneLoginPart = finder.castView(view, R.id.phonelogin_part, "field 'phoneLoginPart'");
        view = finder.findRequiredView(source, R.id.phone_login_phonenumber, "field 'phoneLoginPhonenumber'");
        target.phoneLoginPhonenumber = finder.castView(view, R.id.phone_login_phonenumber, "field 'phoneLoginPhonenumber'");
        view = finder.findRequiredView(source, R.id.phone_login_seccode, "field 'phoneLoginSeccode'");
        target.phoneLoginSeccode = finder.castView(view, R.id.phone_login_seccode, "field 'phoneLoginSeccode'");
        view = finder.findRequiredView(source, R.id.phone_login_phonenumber_input, "field 'phoneLoginPhonenumberInput'");
        target.phoneLoginPhonenumberInput = finder.castView(view, R.id.phone_login_phonenumber_input, "field 'phoneLoginPhonenumberInput'");
        view = finder.findRequiredView(source, R.id.phone_login_seccode_input, "field 'phoneLoginSeccodeInput'");
        target.phoneLoginSeccodeInput = finder.castView(view, R.id.phone_login_seccode_input, "field 'phoneLoginSeccodeInput'");
        // The get-code button for phone login keeps its listener while its countdown runs. The
        // countdown blocks clicks through setEnabled and setClickable on the view, not by removing
        // the listener.
        view = finder.findRequiredView(source, R.id.phone_login_getsec, "field 'phoneLoginGetsec' and method 'toGetSecButton'");
        target.phoneLoginGetsec = finder.castView(view, R.id.phone_login_getsec, "field 'phoneLoginGetsec'");
        unbinder.view2131297105 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toGetSecButton();

            }
        });
        view = finder.findRequiredView(source, R.id.phone_login_button, "field 'phoneLoginButton' and method 'phoneLoginButton'");
        target.phoneLoginButton = finder.castView(view, R.id.phone_login_button, "field 'phoneLoginButton'");
        unbinder.view2131297102 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.phoneLoginButton();

            }
        });
        view = finder.findRequiredView(source, R.id.phone_login_button_text, "field 'phoneLoginButtonText'");
        target.phoneLoginButtonText = finder.castView(view, R.id.phone_login_button_text, "field 'phoneLoginButtonText'");
        view = finder.findRequiredView(source, R.id.phone_login_button_prow, "field 'phoneLoginButtonProwheel'");
        target.phoneLoginButtonProwheel = finder.castView(view, R.id.phone_login_button_prow, "field 'phoneLoginButtonProwheel'");
        view = finder.findRequiredView(source, R.id.findpassword_email_part, "field 'findpasswordEmailPart'");
        target.findpasswordEmailPart = finder.castView(view, R.id.findpassword_email_part, "field 'findpasswordEmailPart'");
        view = finder.findRequiredView(source, R.id.findpassword_email, "field 'findPasswordEmail'");
        target.findPasswordEmail = finder.castView(view, R.id.findpassword_email, "field 'findPasswordEmail'");
        view = finder.findRequiredView(source, R.id.findpassword_email_input, "field 'findPasswordEmailInput'");
        target.findPasswordEmailInput = finder.castView(view, R.id.findpassword_email_input, "field 'findPasswordEmailInput'");
        // The email recovery button is wired exactly like the login buttons: field, unbinder copy,
        // then debouncing listener.
        view = finder.findRequiredView(source, R.id.findpassword_email_button, "field 'findpasswordEmailButton' and method 'toFindPasswordEmail'");
        target.findpasswordEmailButton = finder.castView(view, R.id.findpassword_email_button, "field 'findpasswordEmailButton'");
        unbinder.view2131296694 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toFindPasswordEmail();

            }
        });
        view = finder.findRequiredView(source, R.id.findpassword_email_button_text, "field 'findpasswordEmailButtonText'");
        target.findpasswordEmailButtonText = finder.castView(view, R.id.findpassword_email_button_text, "field 'findpasswordEmailButtonText'");
        view = finder.findRequiredView(source, R.id.findpassword_email_button_prow, "field 'findpasswordEmailButtonProwheel'");
        target.findpasswordEmailButtonProwheel = finder.castView(view, R.id.findpassword_email_button_prow, "field 'findpasswordEmailButtonProwheel'");
        view = finder.findRequiredView(source, R.id.findpassword_phonenumber_part, "field 'findpasswordPhonenumeberPart'");
        target.findpasswordPhonenumeberPart = finder.castView(view, R.id.findpassword_phonenumber_part, "field 'findpasswordPhonenumeberPart'");
        view = finder.findRequiredView(source, R.id.findpassword_phonenumber, "field 'findPasswordPhonenumber'");
        target.findPasswordPhonenumber = finder.castView(view, R.id.findpassword_phonenumber, "field 'findPasswordPhonenumber'");
        view = finder.findRequiredView(source, R.id.findpassword_phonenumber_seccode, "field 'findPasswordPhonenumberSeccode'");
        target.findPasswordPhonenumberSeccode = finder.castView(view, R.id.findpassword_phonenumber_seccode, "field 'findPasswordPhonenumberSeccode'");
        view = finder.findRequiredView(source, R.id.findpassword_phonenumber_input, "field 'findPasswordPhonenumberInput'");
        target.findPasswordPhonenumberInput = finder.castView(view, R.id.findpassword_phonenumber_input, "field 'findPasswordPhonenumberInput'");
        view = finder.findRequiredView(source, R.id.findpassword_phonenumber_seccode_input, "field 'findPasswordPhonenumberSeccodeInput'");
        target.findPasswordPhonenumberSeccodeInput = finder.castView(view, R.id.findpassword_phonenumber_seccode_input, "field 'findPasswordPhonenumberSeccodeInput'");
        // The method name toGetSecForFindpasswor is used exactly as it appears in LoginFragment.
        // Renaming it there means changing this call too.
        view = finder.findRequiredView(source, R.id.findpassword_phonenumber_getsec, "field 'findPasswordPhonenumberGetsec' and method 'toGetSecForFindpasswor'");
        target.findPasswordPhonenumberGetsec = finder.castView(view, R.id.findpassword_phonenumber_getsec, "field 'findPasswordPhonenumberGetsec'");
        unbinder.view2131296704 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toGetSecForFindpasswor();

            }
        });
        view = finder.findRequiredView(source, R.id.findpassword_phonenumber_button, "field 'findpasswordPhonenumberButton' and method 'findpasswordPhonenumberButton'");
        target.findpasswordPhonenumberButton = finder.castView(view, R.id.findpassword_phonenumber_button, "field 'findpasswordPhonenumberButton'");
        unbinder.view2131296701 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.findpasswordPhonenumberButton();

            }
        });
        view = finder.findRequiredView(source, R.id.findpassword_phonenumber_button_text, "field 'findpasswordPhonenumberButtonText'");
        target.findpasswordPhonenumberButtonText = finder.castView(view, R.id.findpassword_phonenumber_button_text, "field 'findpasswordPhonenumberButtonText'");
        view = finder.findRequiredView(source, R.id.findpassword_phonenumber_button_prow, "field 'findpasswordPhonenumberButtonProwheel'");
        target.findpasswordPhonenumberButtonProwheel = finder.castView(view, R.id.findpassword_phonenumber_button_prow, "field 'findpasswordPhonenumberButtonProwheel'");
        view = finder.findRequiredView(source, R.id.thirdbind_part, "field 'thirdBindPart'");
        target.thirdBindPart = finder.castView(view, R.id.thirdbind_part, "field 'thirdBindPart'");
        view = finder.findRequiredView(source, R.id.resetpassword_part, "field 'resetPasswordPart'");
        target.resetPasswordPart = finder.castView(view, R.id.resetpassword_part, "field 'resetPasswordPart'");
        view = finder.findRequiredView(source, R.id.resetpassword_pw1, "field 'resetpasswordPw1'");
        target.resetpasswordPw1 = finder.castView(view, R.id.resetpassword_pw1, "field 'resetpasswordPw1'");
        view = finder.findRequiredView(source, R.id.resetpassword_pw2, "field 'resetpasswordPw2'");
        target.resetpasswordPw2 = finder.castView(view, R.id.resetpassword_pw2, "field 'resetpasswordPw2'");
        view = finder.findRequiredView(source, R.id.resetpassword_pw1_input, "field 'resetpasswordPw1Input'");
        target.resetpasswordPw1Input = finder.castView(view, R.id.resetpassword_pw1_input, "field 'resetpasswordPw1Input'");
        view = finder.findRequiredView(source, R.id.resetpassword_pw2_input, "field 'resetpasswordPw2Input'");
        target.resetpasswordPw2Input = finder.castView(view, R.id.resetpassword_pw2_input, "field 'resetpasswordPw2Input'");
        // The field name resetpasswordButton and the method name resetPasswordButton differ only
        // in case. Both are used as they stand in LoginFragment.
        view = finder.findRequiredView(source, R.id.resetpassword_button, "field 'resetpasswordButton' and method 'resetPasswordButton'");
        target.resetpasswordButton = finder.castView(view, R.id.resetpassword_button, "field 'resetpasswordButton'");
        unbinder.view2131297236 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.resetPasswordButton();

            }
        });
        view = finder.findRequiredView(source, R.id.resetpassword_button_text, "field 'resetpasswordButtonText'");
        target.resetpasswordButtonText = finder.castView(view, R.id.resetpassword_button_text, "field 'resetpasswordButtonText'");
        view = finder.findRequiredView(source, R.id.resetpassword_button_prow, "field 'resetpasswordButtonProwheel'");
        target.resetpasswordButtonProwheel = finder.castView(view, R.id.resetpassword_button_prow, "field 'resetpasswordButtonProwheel'");
        // The two agreement check boxes have no click binding here. LoginFragment attaches
        // checked-change listeners to them itself in onCreateView.
        view = finder.findRequiredView(source, R.id.checkRule, "field 'checkRule'");
        target.checkRule = finder.castView(view, R.id.checkRule, "field 'checkRule'");
        view = finder.findRequiredView(source, R.id.checkRule2, "field 'checkRule2'");
        target.checkRule2 = finder.castView(view, R.id.checkRule2, "field 'checkRule2'");
        // From this id on, the views are bound only for their clicks. No fragment field receives
        // them, so the unbinder's field is the only reference kept for clearing the listener.
        view = finder.findRequiredView(source, R.id.action_close, "method 'close'");
        unbinder.view2131296322 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();

            }
        });
        // The register link's handler dismisses this dialog after a delay and opens another one.
        // The debouncing listener keeps a double tap from starting that twice.
        view = finder.findRequiredView(source, R.id.login_toreg, "method 'toReg'");
        unbinder.view2131296896 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toReg();

            }
        });
        view = finder.findRequiredView(source, R.id.login_togetpw, "method 'toFindPassword'");
        unbinder.view2131296895 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toFindPassword();

            }
        });
        view = finder.findRequiredView(source, R.id.findpassword_email_switch, "method 'switchPhone'");
        unbinder.view2131296699 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.switchPhone();

            }
        });
        view = finder.findRequiredView(source, R.id.findpassword_phonenumber_switch, "method 'switchEmail'");
        unbinder.view2131296709 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.switchEmail();

            }
        });
        // toRule and toPrivacy each start an activity. Without debouncing, a quick double tap
        // could open the license screen twice.
        view = finder.findRequiredView(source, R.id.toRule, "method 'toRule'");
        unbinder.view2131297546 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toRule();

            }
        });
        view = finder.findRequiredView(source, R.id.toPrivacy, "method 'toPrivacy'");
        unbinder.view2131297540 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toPrivacy();

            }
        });
        // The two third-party login buttons are bound last. Their handlers first check the
        // agreement flag and only then start platform authorization.
        view = finder.findRequiredView(source, R.id.login_weibo, "method 'toLogin_weibo'");
        unbinder.view2131296899 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toLogin_weibo();

            }
        });
        view = finder.findRequiredView(source, R.id.login_qq, "method 'toLogin_qq'");
        unbinder.view2131296891 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toLogin_qq();

            }
        });
        // The caller keeps this unbinder to clear every binding made above. No other object
        // created here can remove the listeners.
        return unbinder;
    }

    /**
     * This is the only place the unbinder is constructed. Overriding it lets a subclass binder
     * keep extra state while reusing bind unchanged.
     */
    protected FragmentUnbinder<T> createUnbinder(
            T target) {
        return new FragmentUnbinder<T>(target);
    }

    /**
     * Holds one View per click-bound id, eighteen in all, matching the eighteen setOnClickListener
     * calls in bind. It also keeps the target fragment until unbind runs. The view fields
     * themselves are never cleared; only target is set to null.
     */
    protected static class FragmentUnbinder<T extends net.evlafen.app.widget.dialogfragment.LoginFragment> implements Unbinder {
        /**
         * This field is written once in bind, right after the action_switch lookup, and read once
         * in unbind to remove that listener.
         */
        View view2131296352;

        View view2131296892;

        View view2131296884;

        View view2131297105;

        View view2131297102;

        View view2131296694;

        View view2131296704;

        View view2131296701;

        View view2131297236;

        /**
         * The fields from this one on belong to views with no fragment field, so they are the only
         * handle left for clearing those listeners.
         */
        View view2131296322;

        View view2131296896;

        View view2131296895;

        View view2131296699;

        View view2131296709;

        View view2131297546;

        View view2131297540;

        View view2131296899;

        View view2131296891;

        /**
         * target is non-null from construction until the first unbind completes. A null value is
         * the marker that the bindings are already cleared.
         */
        private T target;

        /**
         * The constructor is protected, so instances come only from createUnbinder or from
         * subclasses.
         */
        protected FragmentUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(target);
            target = null;
        }

        /**
         * For each click-bound view, the listener is cleared before or next to nulling the field.
         * The anonymous listeners hold the fragment, so a listener left on a surviving view would
         * keep the fragment reachable. A subclass override should call this method to keep every
         * listener cleared.
         */
        protected void unbind(T target) {
            target.statusBarBg = null;

            // The listener is removed through the unbinder's own reference, not through
            // target.actionSwitch, which is set to null on the next line.
            view2131296352.setOnClickListener(null);
            target.actionSwitch = null;

            target.loginHeaderText = null;

            target.pwLoginPart = null;

            target.loginUsername = null;

            target.loginPassword = null;

            target.loginAnwser = null;

            target.loginUsernameInput = null;

            target.loginPasswordInput = null;

            target.loginAnwserInput = null;

            view2131296892.setOnClickListener(null);
            target.loginQuestion = null;

            view2131296884.setOnClickListener(null);
            target.loginButton = null;

            target.loginButtonText = null;

            target.loginButtonProwheel = null;

            target.phoneLoginPart = null;

            target.phoneLoginPhonenumber = null;

            target.phoneLoginSeccode = null;

            target.phoneLoginPhonenumberInput = null;

            target.phoneLoginSeccodeInput = null;

            view2131297105.setOnClickListener(null);
            target.phoneLoginGetsec = null;

            view2131297102.setOnClickListener(null);
            target.phoneLoginButton = null;

            target.phoneLoginButtonText = null;

            target.phoneLoginButtonProwheel = null;

            target.findpasswordEmailPart = null;

            target.findPasswordEmail = null;

            target.findPasswordEmailInput = null;

            view2131296694.setOnClickListener(null);
            target.findpasswordEmailButton = null;

            target.findpasswordEmailButtonText = null;

            target.findpasswordEmailButtonProwheel = null;

            target.findpasswordPhonenumeberPart = null;

            target.findPasswordPhonenumber = null;

            target.findPasswordPhonenumberSeccode = null;

            target.findPasswordPhonenumberInput = null;

            target.findPasswordPhonenumberSeccodeInput = null;

            view2131296704.setOnClickListener(null);
            target.findPasswordPhonenumberGetsec = null;

            view2131296701.setOnClickListener(null);
            target.findpasswordPhonenumberButton = null;

            target.findpasswordPhonenumberButtonText = null;

            target.findpasswordPhonenumberButtonProwheel = null;

            target.thirdBindPart = null;

            target.resetPasswordPart = null;

            target.resetpasswordPw1 = null;

            target.resetpasswordPw2 = null;

            target.resetpasswordPw1Input = null;

            target.resetpasswordPw2Input = null;

            view2131297236.setOnClickListener(null);
            target.resetpasswordButton = null;

            target.resetpasswordButtonText = null;

            target.resetpasswordButtonProwheel = null;

            target.checkRule = null;

            target.checkRule2 = null;

            // These nine views have no fragment field, so removing their listeners is the only
            // cleanup they need.
            view2131296322.setOnClickListener(null);
            view2131296896.setOnClickListener(null);
            view2131296895.setOnClickListener(null);
            view2131296699.setOnClickListener(null);
            view2131296709.setOnClickListener(null);
            view2131297546.setOnClickListener(null);
            view2131297540.setOnClickListener(null);
            view2131296899.setOnClickListener(null);
            view2131296891.setOnClickListener(null);
        }
    }
}
