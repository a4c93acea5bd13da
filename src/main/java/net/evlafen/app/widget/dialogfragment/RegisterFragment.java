/*
 * Shows a bottom-anchored registration dialog with two alternative forms, email and phone, toggled
 * by a switch label. Each submit handler checks the inputs in a fixed order and stops at the first
 * failure, showing its error on the matching TextInputLayout; only when every check passes does it
 * send a request, whose Subscriber maps server message codes to field errors or toasts. Phone
 * sign-up needs an SMS code: toGetSecButton checks the number, sendSmsCode requests the code, and
 * a successful send starts a 60-second countdown driven by handler and countdownTask. Two mirrored
 * checkboxes feed agreedToRules, and onDestroy cancels pending request subscriptions and countdown
 * ticks.
 */
package net.evlafen.app.widget.dialogfragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hjq.toast.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;

import rx.Subscriber;
import rx.Subscription;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.evlafen.app.R;
import net.evlafen.app.api.request.EmailRegisterRequest;
import net.evlafen.app.api.request.PhoneRequest;
import net.evlafen.app.event.RegisterSucceedEvent;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.ui.LicenseActivity;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.ProgressWheel;
import net.evlafen.app.widget.utils.ScreenUtils;

/**
 * Fields marked with BindView are package-private so the generated binder in this package can
 * assign them. They are valid only between onCreateView and unbind.
 */
public class RegisterFragment extends DialogFragment {
    /**
     * Dialog, window and context references are cached in onCreateView and read by later handlers.
     */
    private Dialog dialog;
    private Context appContext;
    private AppCompatActivity activity;
    private Window window;
    private WindowManager.LayoutParams wl;
    private UMShareAPI mShareAPI;

    /**
     * Created lazily by getSubscriptions or addSubscription, so it stays null until the first
     * request is sent. onDestroy checks for that case.
     */
    private rx.subscriptions.CompositeSubscription subscriptions;
    private KProgressHUD progressHUD;
    /**
     * Written only by the checkbox listeners. Email sign-up checks it before any field; phone
     * sign-up checks it only after the number and code are valid.
     */
    private boolean agreedToRules = false;

    /**
     * Seconds still shown on the get-code label. It is changed only through setCountdown, so the
     * field and the text stay in step.
     */
    private int countdown;

    /**
     * The same instance posts and removes countdownTask, which lets onDestroy cancel any tick
     * still queued.
     */
    private Handler handler = new Handler();

    /**
     * Ticks once a second after a code is sent. Starting from 60, the label goes 59, 58 … 1, and
     * on the tick after 1 the button is enabled again. Pending posts are removed in onDestroy.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Compared before decrementing. Each other tick reposts itself, so the chain ends only
            // in this branch, which posts nothing further.
            if (1 == countdown) {
                phoneRegGetsec.setEnabled(true);
                phoneRegGetsec.setClickable(true);
                phoneRegGetsec.setText("获取验证码");

            } else {
                setCountdown(--countdown);
                handler.postDelayed(countdownTask, 1000L);
            }
        }
    };

    @BindView(R.id.status_bar_bg)
    View statusBarBg;

    @BindView(R.id.action_switch)
    TextView actionSwitch;
    @BindView(R.id.reg_header)
    TextView regHeaderText;

    @BindView(R.id.email_reg_part)
    Group emailRegPart;
    @BindView(R.id.reg_phone_part)
    Group phoneRegPart;

    @BindView(R.id.checkRule)
    AppCompatCheckBox checkRule;
    @BindView(R.id.checkRule2)
    AppCompatCheckBox checkRule2;

    // Email reg part
    @BindView(R.id.reg_username)
    TextInputLayout regUsername;
    @BindView(R.id.reg_password)
    TextInputLayout regPassword;
    @BindView(R.id.reg_password2)
    TextInputLayout regPassword2;
    @BindView(R.id.reg_email)
    TextInputLayout regEmail;

    @BindView(R.id.reg_username_input)
    TextInputEditText regUsernameInput;
    @BindView(R.id.reg_password_input)
    TextInputEditText regPasswordInput;
    @BindView(R.id.reg_password2_input)
    TextInputEditText regPassword2Input;
    @BindView(R.id.reg_email_input)
    TextInputEditText regEmailInput;

    @BindView(R.id.reg_button)
    LinearLayout regButton;
    @BindView(R.id.reg_button_text)
    TextView regButtonText;
    @BindView(R.id.reg_button_prow)
    ProgressWheel regButtonProwheel;

    // Phone reg part
    @BindView(R.id.phone_reg_username)
    TextInputLayout phoneRegUsername;
    @BindView(R.id.phone_reg_seccode)
    TextInputLayout phoneRegSeccode;
    @BindView(R.id.phone_reg_phonenumber)
    TextInputLayout phoneRegPhonenumber;
    @BindView(R.id.phone_reg_password)
    TextInputLayout phoneRegPassword;

    @BindView(R.id.phone_reg_username_input)
    TextInputEditText phoneRegUsernameInput;
    @BindView(R.id.phone_reg_seccode_input)
    TextInputEditText phoneRegSeccodeInput;
    @BindView(R.id.phone_reg_phonenumber_input)
    TextInputEditText phoneRegPhonenumberInput;
    @BindView(R.id.phone_reg_password_input)
    TextInputEditText phoneRegPasswordInput;

    @BindView(R.id.phone_reg_getsec)
    TextView phoneRegGetsec;

    @BindView(R.id.phone_reg_button)
    LinearLayout phoneRegButton;
    @BindView(R.id.phone_reg_button_text)
    TextView phoneRegButtonText;
    @BindView(R.id.phone_reg_button_prow)
    ProgressWheel phoneRegButtonProwheel;

    /**
     * setStyle must run before the dialog is created, so it is called here rather than in
     * onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.LoginRegDialog);
    }

    /**
     * Lazy accessor. Callers and addSubscription share the one composite, which onDestroy
     * unsubscribes as a whole.
     */
    public rx.subscriptions.CompositeSubscription getSubscriptions() {
        if (subscriptions == null) {
            subscriptions = new rx.subscriptions.CompositeSubscription();
        }
        return subscriptions;
    }

    /**
     * Repeats the lazy creation so it works whether or not getSubscriptions was called first.
     */
    public void addSubscription(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new rx.subscriptions.CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    @Nullable
    @Override
    @SuppressLint("ResourceType")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Bind right after inflation: every later step here, such as statusBarBg and the
        // checkboxes, reads fields that ButterKnife fills.
        View v = inflater.inflate(R.layout.fragment_regsiter, container);
        ButterKnife.bind(this, v);

        activity = (AppCompatActivity) getActivity();
        appContext = getContext();
        dialog = getDialog();
        // The title feature must be requested before the window content is shown, so it comes
        // before the window attributes are changed.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window = dialog.getWindow();
        // If the dialog has no window, bottom gravity, full width and the fade animation are all
        // skipped.
        if (window != null) {
            wl = window.getAttributes();
            wl.gravity = Gravity.BOTTOM;
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(wl);
            window.setWindowAnimations(R.style.dialogWindowFadeAnim);
        }

        // Share configuration that requires authorization when user info is fetched. It is set up
        // once per view creation.
        mShareAPI = UMShareAPI.get(activity);
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        mShareAPI.setShareConfig(config);

        progressHUD = KProgressHUD.create(appContext)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setBackgroundColor(AppUtils.getColor(appContext, R.color.hud_bg_color))
                .setDimAmount(0.6f);

        // On API 21 and above, the spacer view is resized to the status bar height. The cast
        // assumes its parent lays it out with RelativeLayout params.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)statusBarBg.getLayoutParams();
            params.height = ScreenUtils.getStatusBarHeight();
            statusBarBg.setLayoutParams(params);
        }

        // Each box copies its state into agreedToRules and onto the other box. CompoundButton
        // notifies listeners only when the checked state actually changes, so the mirror call does
        // not bounce back forever.
        checkRule.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agreedToRules = isChecked;
                checkRule2.setChecked(isChecked);
            }
        });
        checkRule2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agreedToRules = isChecked;
                checkRule.setChecked(isChecked);
            }
        });

        return v;
    }

    /**
     * Only "email" and "phone" are handled; any other string does nothing. Making the button
     * unclickable blocks a second submit while the request is in flight.
     */
    private void showLoading(String type) {
        switch (type) {
            case "email":
                regButtonText.setVisibility(View.GONE);
                regButtonProwheel.setVisibility(View.VISIBLE);
                regButton.setClickable(false);
                break;
            case "phone":
                phoneRegButtonText.setVisibility(View.GONE);
                phoneRegButtonProwheel.setVisibility(View.VISIBLE);
                phoneRegButton.setClickable(false);
                break;
        }
    }

    /**
     * Always swaps the wheel back to the label, but only force=true makes the button clickable
     * again. Error paths pass true. Success paths pass false because the dialog is then dismissed.
     */
    private void hideLoading(String type, boolean force) {
        switch (type) {
            case "email":
                regButtonText.setVisibility(View.VISIBLE);
                regButtonProwheel.setVisibility(View.GONE);
                if (force) {
                    regButton.setClickable(true);
                }
                break;
            case "phone":
                phoneRegButtonText.setVisibility(View.VISIBLE);
                phoneRegButtonProwheel.setVisibility(View.GONE);
                if (force) {
                    phoneRegButton.setClickable(true);
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The dialog window exists by onStart, so its size is set here: the display's pixel width
        // and full height. The bottom gravity set in onCreateView still applies.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onDestroy() {
        // Unsubscribing stops request callbacks from touching released views. Removing
        // countdownTask stops the once-a-second ticks from writing to phoneRegGetsec.
        super.onDestroy();
        if(subscriptions != null)
            subscriptions.unsubscribe();
        handler.removeCallbacks(countdownTask);
    }

    @OnClick(R.id.action_close)
    void close() {
        dismiss();
    }

    /**
     * Decides by the label's current text, which names the form to switch to, and then writes the
     * opposite label. If the text matches neither string, nothing changes.
     */
    @OnClick(R.id.action_switch)
    void switchRegPart() {
        if (actionSwitch.getText().equals("手机注册")) {
            emailRegPart.setVisibility(View.GONE);
            phoneRegPart.setVisibility(View.VISIBLE);
            actionSwitch.setText("邮箱注册");
        } else if (actionSwitch.getText().equals("邮箱注册")) {
            emailRegPart.setVisibility(View.VISIBLE);
            phoneRegPart.setVisibility(View.GONE);
            actionSwitch.setText("手机注册");
        }
    }

    /**
     * Checks run in this order: agreement, empty username, byte length from 3 to 15, forbidden
     * characters, then password, then email; the first failure shows its message and stops. An
     * error is cleared only when validation gets past that field, so an earlier message can stay
     * visible while a later field is wrong.
     */
    @OnClick(R.id.reg_button)
    public void regButton() {
        String username = regUsernameInput.getText().toString();
        if(!agreedToRules) {
            ToastUtils.show("同意《用户协议》和《隐私协议》后才能注册");
        }
        else if(username.length() == 0) {
            regUsername.setError("学员名不得为空");
        }
        else if (getByteLength(username) < 3) {
            regUsername.setError("学员名不得小于 3 个字符");
        }
        else if (getByteLength(username) > 15) {
            regUsername.setError("学员名不得大于 15 个字符");
        }
        else if (validateUsernameChars(username,regUsername)) {
        }
        else {
            regUsername.setErrorEnabled(false);
            String password = regPasswordInput.getText().toString();
            String password2 = regPassword2Input.getText().toString();
            if (password.length() == 0) {
                regPassword.setError("密码不得为空");
            }
            else if (!Pattern.matches("^[A-Za-z0-9`~!@#$%^&*()_+=\\-\\[\\]{}:\"\'<>?,./]+$", password)) {
                regPassword.setError("密码包含非法字符（密码仅允许使用英文、数字和英文符号）");
            }
            else if (password.length() < 6) {
                regPassword.setError("密码长度太短");
            }
            else if (!password.equals(password2)) {
                regPassword2.setError("两次输入的密码不一致");
            }
            else {
                regPassword.setErrorEnabled(false);
                regPassword2.setErrorEnabled(false);
                String email = regEmailInput.getText().toString();
                if(!Pattern.matches("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$", email)){
                    regEmail.setError("Email地址无效");
                }
                else {
                    regEmail.setErrorEnabled(false);
                    registerByEmail(username, password, password2, email);
                }
            }
        }
    }

    /**
     * Counts chars below 128 as 1 and all others as 2, so "ab张" gives 1+1+2=4. Null or empty gives
     * 0. Each half of a surrogate pair counts 2, so one such character adds 4.
     */
    private int getByteLength(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        int len = 0;
        for (int i = 0; i < str.length(); i++) {
            int s;
            char c = str.charAt(i);
            if (c < 128) {
                s = 1;
            } else {
                s = 2;
            }
            len = len + s;
        }
        return len;
    }

    /**
     * Reports only the first character found from %, *, double quote, single quote, whitespace, <
     * or >, and returns true when it sets an error. A plain space gets its own message; any other
     * whitespace, such as a tab, is inserted into the generic message.
     */
    private boolean validateUsernameChars(String username,TextInputLayout view) {
        String pattern = "[%*\"\'\\s<>]";
        Pattern e = Pattern.compile(pattern);
        Matcher ma = e.matcher(username);
        boolean isAlert = false;
        if (ma.find()) {
            isAlert = true;
            if (ma.group(0).equals(" ")) {
                view.setError("学员名不得包含空格");
            } else {
                view.setError("学员名不得包含 " + ma.group(0) + " 符号");
            }
        }
        return isAlert;
    }

    /**
     * Shows the wheel first, then builds the subscriber. The request starts in execute, and its
     * subscription is kept so onDestroy can cancel it.
     */
    private void registerByEmail(String username, String password, String password2, String email) {
        showLoading("email");
        Subscriber subscriber = new Subscriber() {
            @Override
            public void onNext(Object o) {
                // The result is cast straight to MessageData, so any other payload type throws
                // here.
                MessageData message = (MessageData) o;
                handleEmailRegisterResult(message);
            }

            @Override
            public void onCompleted() { }

            @Override
            public void onError(Throwable e) {
                // A network or transport failure restores the button so the user can retry.
                hideLoading("email", true);
                ToastUtils.show(R.string.error_network);
            }

            public void handleEmailRegisterResult(MessageData data) {
                String messageval = data.messageval;
                String messagestr = data.messagestr;

                // On success the result is broadcast through EventBus, then the dialog is
                // dismissed. The button is left unclickable, so a late tap cannot resubmit.
                if (messageval.equals("register_succeed")) {
                    hideLoading("email",false);
                    ToastUtils.show("注册成功");
                    EventBus.getInstance().post(new RegisterSucceedEvent());
                    dismiss();
                }
                else {
                    hideLoading("email",true);
                    // Known server codes become errors on the username or email field.
                    // register_activation_message is shown as a duplicate-name error. Email codes
                    // show the server's own text on the email field, and any other code shows that
                    // text as a toast.
                    if (messageval.equals("profile_username_tooshort")) {
                        regUsername.setError("学员名太短");
                    }
                    else if (messageval.equals("profile_username_toolong")) {
                        regUsername.setError("学员名太长");
                    }
                    else if (messageval.equals("profile_username_duplicate") || messageval.equals("register_activation_message")) {
                        regUsername.setError("该学员名已被注册，请使用其他名称");
                    }
                    else if (messageval.equals("profile_username_illegal") || messageval.equals("profile_username_protect")) {
                        regUsername.setError("学员名包含被系统禁止的蚊文字");
                    }
                    else if (messageval.equals("profile_email_domain_illegal") || messageval.equals("profile_email_duplicate")) {
                        regEmail.setError(messagestr);
                    }
                    else {
                        ToastUtils.show(messagestr);
                    }
                }
            }
        };
        // The form hash from AppUtils is sent with the username, both passwords and the email.
        EmailRegisterRequest req = new EmailRegisterRequest(subscriber, AppUtils.getFormhash(appContext), username, password, password2, email);
        addSubscription(req.execute());
    }

    /**
     * Both rule links open LicenseActivity with extra "type" set to "rule". The privacy handler
     * below differs only in that value.
     */
    @OnClick({R.id.toRule, R.id.toRule2})
    void toRule() {
        Intent intent = new Intent(appContext, LicenseActivity.class);
        intent.putExtra("type", "rule");
        appContext.startActivity(intent);
    }

    @OnClick({R.id.toPrivacy, R.id.toPrivacy2})
    void toPrivacy() {
        Intent intent = new Intent(appContext, LicenseActivity.class);
        intent.putExtra("type", "privacy");
        appContext.startActivity(intent);
    }

    /**
     * The number must be exactly 11 digits: a 1, then a digit from 3 to 9, then nine more digits.
     * "13800000000" passes; "12800000000" fails on the second digit.
     */
    @OnClick(R.id.phone_reg_getsec)
    void toGetSecButton() {
        String phoneNumber = phoneRegPhonenumberInput.getText().toString();
        if (phoneNumber.length() == 0) {
            phoneRegPhonenumber.setError("请输入手机号");
        }
        else if(!Pattern.matches("^[1][3456789][0-9]{9}$", phoneNumber)){
            phoneRegPhonenumber.setError("无效号码，请重新输入");
        }
        else {
            phoneRegPhonenumber.setErrorEnabled(false);
            sendSmsCode(phoneNumber, "reg");
        }
    }

    /**
     * action is passed as given ("reg" from toGetSecButton). Nothing disables the get-code view
     * while the request is pending, so repeat taps are held back only by the click debounce.
     */
    private void sendSmsCode(final String phonenumber, final String action) {
        Subscriber subscriber = new Subscriber() {
            @Override
            public void onNext(Object o) {
                MessageData message = (MessageData) o;
                handleSmsResult(message);
            }

            @Override
            public void onCompleted() { }

            @Override
            public void onError(Throwable e) {
                // A failure is reported to analytics and shown as a toast. The get-code view stays
                // enabled so the user can try again.
                MobclickAgent.reportError(activity, e);
                ToastUtils.show(R.string.error_network);
            }

            public void handleSmsResult(MessageData data) {
                String messageval = data.messageval;
                String messagestr = data.messagestr;

                if (messageval.equals("sms_send_succeed")) {
                    // Disables the view and sets the label to 60. The first tick runs one second
                    // later and shows 59.
                    phoneRegGetsec.setEnabled(false);
                    phoneRegGetsec.setClickable(false);
                    setCountdown(60);
                    handler.postDelayed(countdownTask, 1000L);
                } else {
                    ToastUtils.show(messagestr);
                }
            }
        };
        PhoneRequest mRequest = new PhoneRequest(subscriber, phonenumber, action, AppUtils.getFormhash(activity));
        addSubscription(mRequest.execute());
    }

    /**
     * Sets the field and the label together so countdownTask always decrements the value the user
     * sees.
     */
    private void setCountdown(Integer second) {
        countdown = second;
        phoneRegGetsec.setText(String.format("重新获取(%d)", second));
    }

    /**
     * Checks run in this order: phone number, a code of exactly four digits, agreement, the same
     * username rules as the email form, then the password. There is no repeat-password field here,
     * so no match check is made.
     */
    @OnClick(R.id.phone_reg_button)
    void phoneRegButton() {
        String phone = phoneRegPhonenumberInput.getText().toString();
        if (phone.length() == 0) {
            phoneRegPhonenumber.setError("请输入手机号");
        }
        else if(!Pattern.matches("^[1][3456789][0-9]{9}$", phone)){
            phoneRegPhonenumber.setError("无效号码，请重新输入");
        }
        else {
            phoneRegPhonenumber.setErrorEnabled(false);
            String seccode = phoneRegSeccodeInput.getText().toString();
            if (seccode.length() == 0) {
                phoneRegSeccode.setError("请输入验证码");
            }
            else if(!Pattern.matches("^[0-9]{4}$", seccode)){
                phoneRegSeccode.setError("无效验证码，请重新输入");
            }
            else {
                phoneRegSeccode.setErrorEnabled(false);
                String username = phoneRegUsernameInput.getText().toString();
                if (!agreedToRules) {
                    ToastUtils.show("同意《用户协议》和《隐私协议》后才能注册");
                }
                else if (username.length() == 0) {
                    phoneRegUsername.setError("学员名不得为空");
                }
                else if (getByteLength(username) < 3) {
                    phoneRegUsername.setError("学员名不得小于 3 个字符");
                }
                else if (getByteLength(username) > 15) {
                    phoneRegUsername.setError("学员名不得大于 15 个字符");
                }
                else if (validateUsernameChars(username,phoneRegUsername)) {

                }
                else {
                    phoneRegUsername.setErrorEnabled(false);
                    String password = phoneRegPasswordInput.getText().toString();
                    if (password.length() == 0) {
                        phoneRegPassword.setError("密码不得为空");
                    }
                    else if (!Pattern.matches("^[A-Za-z0-9`~!@#$%^&*()_+=\\-\\[\\]{}:\"\'<>?,./]+$", password)) {
                        phoneRegPassword.setError("密码包含非法字符（密码仅允许使用英文、数字和英文符号）");
                    }
                    else if (password.length() < 6) {
                        phoneRegPassword.setError("密码长度太短");
                    }
                    else {
                        phoneRegPassword.setErrorEnabled(false);
                        registerByPhone(phone,seccode,username,password);
                    }
                }
            }
        }
    }

    /**
     * Follows the same pattern as registerByEmail. Any non-success code just shows the server text
     * as a toast, with no mapping to a field.
     */
    private void registerByPhone(String phonenumber, String seccode, String username, String password) {
        showLoading("phone");
        Subscriber subscriber = new Subscriber() {
            @Override
            public void onNext(Object o) {
                MessageData message = (MessageData) o;
                handlePhoneRegisterResult(message);
            }

            @Override
            public void onCompleted() { }

            @Override
            public void onError(Throwable e) {
                MobclickAgent.reportError(activity, e);
                hideLoading("phone", true);
                ToastUtils.show(R.string.error_network);
            }

            public void handlePhoneRegisterResult(MessageData data) {
                String messageval = data.messageval;
                String messagestr = data.messagestr;

                if (messageval.equals("register_succeed")) {
                    hideLoading("phone", false);
                    ToastUtils.show("注册成功");
                    EventBus.getInstance().post(new RegisterSucceedEvent());
                    dismiss();
                }
                else {
                    hideLoading("phone", true);
                    ToastUtils.show(messagestr);
                }
            }
        };
        // Uses the PhoneRequest constructor that takes number, code, username and password, unlike
        // the three-value one that requests an SMS code.
        PhoneRequest mRequest = new PhoneRequest(subscriber, phonenumber, seccode, username, password, AppUtils.getFormhash(activity));
        addSubscription(mRequest.execute());
    }

}
