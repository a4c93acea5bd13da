/*
 * Runs a login dialog that switches between panels in one layout: password login, SMS code login,
 * password recovery by email or by phone, and a form for setting a new password. Each submit
 * handler first checks its inputs. It then puts the matching button into a loading state with
 * showLoading and sends a request. The request's Subscriber reads a reply code, calls hideLoading,
 * and then either dismisses the dialog, opens another panel or fragment, or shows the server's
 * message. Two Handler-driven countdowns lock the get-code buttons for sixty ticks, and every
 * request subscription goes into one CompositeSubscription that onDestroyView cancels. Each login
 * path (password, phone, weibo, QQ) requires the agreement flag kept by the two check boxes.
 */
package net.evlafen.app.widget.dialogfragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import androidx.appcompat.app.AlertDialog;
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
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.evlafen.app.R;
import net.evlafen.app.network.request.EmailRegisterRequest;
import net.evlafen.app.network.request.PhoneRequest;
import net.evlafen.app.network.request.QqLoginRequest;
import net.evlafen.app.network.request.WeiboLoginRequest;
import net.evlafen.app.bean.LastMemberlist;
import net.evlafen.app.data.FindpasswordByPhoneData;
import net.evlafen.app.data.LoginByPhoneData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.ui.LicenseActivity;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.ProgressWheel;
import net.evlafen.app.widget.utils.ScreenUtils;

public class LoginFragment extends DialogFragment {

    /**
     * Only the two check box listeners write this flag. The password, phone, weibo and QQ login
     * handlers each return early with a toast while it is false. The recovery and reset flows
     * never read it.
     */
    private boolean agreedToRules = false;

    /**
     * ButterKnife.bind fills these fields in onCreateView, and the binder assigns them directly.
     * They must therefore stay non-private, and their types must match the layout's widgets, or
     * castView fails.
     */
    @BindView(R.id.status_bar_bg)
    View statusBarBg;
    @BindView(R.id.action_switch)
    TextView actionSwitch;
    @BindView(R.id.login_header)
    TextView loginHeaderText;
    @BindView(R.id.pwlogin_part)
    Group pwLoginPart;
    @BindView(R.id.login_username)
    TextInputLayout loginUsername;
    @BindView(R.id.login_password)
    TextInputLayout loginPassword;
    @BindView(R.id.login_anwser)
    TextInputLayout loginAnwser;
    @BindView(R.id.login_username_input)
    TextInputEditText loginUsernameInput;
    @BindView(R.id.login_password_input)
    TextInputEditText loginPasswordInput;
    @BindView(R.id.login_anwser_input)
    TextInputEditText loginAnwserInput;
    @BindView(R.id.login_question)
    TextView loginQuestion;
    @BindView(R.id.login_button)
    LinearLayout loginButton;
    @BindView(R.id.login_button_text)
    TextView loginButtonText;
    @BindView(R.id.login_button_prow)
    ProgressWheel
            loginButtonProwheel;
    @BindView(R.id.phonelogin_part)
    Group phoneLoginPart;
    @BindView(R.id.phone_login_phonenumber)
    TextInputLayout phoneLoginPhonenumber;
    @BindView(R.id.phone_login_seccode)
    TextInputLayout phoneLoginSeccode;
    @BindView(R.id.phone_login_phonenumber_input)
    TextInputEditText phoneLoginPhonenumberInput;
    @BindView(R.id.phone_login_seccode_input)
    TextInputEditText phoneLoginSeccodeInput;
    @BindView(R.id.phone_login_getsec)
    TextView phoneLoginGetsec;
    @BindView(R.id.phone_login_button)
    LinearLayout phoneLoginButton;
    @BindView(R.id.phone_login_button_text)
    TextView phoneLoginButtonText;
    @BindView(R.id.phone_login_button_prow)
    ProgressWheel
            phoneLoginButtonProwheel;
    @BindView(R.id.findpassword_email_part)
    Group findpasswordEmailPart;
    @BindView(R.id.findpassword_email_button)
    LinearLayout findpasswordEmailButton;
    @BindView(R.id.findpassword_email_button_text)
    TextView findpasswordEmailButtonText;
    @BindView(R.id.findpassword_email_button_prow)
    ProgressWheel
            findpasswordEmailButtonProwheel;
    @BindView(R.id.findpassword_phonenumber_part)
    Group findpasswordPhonenumeberPart;
    @BindView(R.id.findpassword_phonenumber)
    TextInputLayout findPasswordPhonenumber;
    @BindView(R.id.findpassword_phonenumber_seccode)
    TextInputLayout findPasswordPhonenumberSeccode;
    @BindView(R.id.findpassword_email)
    TextInputLayout findPasswordEmail;
    @BindView(R.id.findpassword_email_input)
    TextInputEditText findPasswordEmailInput;
    @BindView(R.id.findpassword_phonenumber_input)
    TextInputEditText findPasswordPhonenumberInput;
    @BindView(R.id.findpassword_phonenumber_seccode_input)
    TextInputEditText findPasswordPhonenumberSeccodeInput;
    @BindView(R.id.findpassword_phonenumber_getsec)
    TextView findPasswordPhonenumberGetsec;
    @BindView(R.id.findpassword_phonenumber_button)
    LinearLayout findpasswordPhonenumberButton;
    @BindView(R.id.findpassword_phonenumber_button_text)
    TextView findpasswordPhonenumberButtonText;
    @BindView(R.id.findpassword_phonenumber_button_prow)
    ProgressWheel
            findpasswordPhonenumberButtonProwheel;
    @BindView(R.id.thirdbind_part)
    Group thirdBindPart;
    @BindView(R.id.resetpassword_part)
    Group resetPasswordPart;
    @BindView(R.id.resetpassword_pw1)
    TextInputLayout resetpasswordPw1;
    @BindView(R.id.resetpassword_pw2)
    TextInputLayout resetpasswordPw2;
    @BindView(R.id.resetpassword_pw1_input)
    TextInputEditText resetpasswordPw1Input;
    @BindView(R.id.resetpassword_pw2_input)
    TextInputEditText resetpasswordPw2Input;
    @BindView(R.id.resetpassword_button)
    LinearLayout resetpasswordButton;
    @BindView(R.id.resetpassword_button_text)
    TextView resetpasswordButtonText;
    @BindView(R.id.resetpassword_button_prow)
    ProgressWheel
            resetpasswordButtonProwheel;
    @BindView(R.id.checkRule)
    AppCompatCheckBox checkRule;
    @BindView(R.id.checkRule2)
    AppCompatCheckBox checkRule2;

    private Context context;
    private AppCompatActivity activity;
    private Dialog dialog;

    /**
     * Index of the chosen entry in setQuestion's list, where 0 is the "not set" entry. It stays 0
     * until the user picks a question, and pwLogin sends it unchanged with the answer text.
     */
    private int questionIndex;
    /**
     * Records whether the answer field was visible after the last question choice.
     * switchLoginPart, showLoginPart and toFindPassword use it to hide or restore the field when
     * panels change.
     */
    private boolean answerShown;
    private WindowManager.LayoutParams windowParams;
    private Window window;
    private LastMemberlist lastMember;
    /**
     * Created lazily by getSubscriptions or addSubscription, so it stays null if no request has
     * been sent. onDestroyView is the only place that unsubscribes it.
     */
    private CompositeSubscription subscriptions;

    private UMShareAPI shareApi;
    private KProgressHUD progressHud;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStyle has to run before the dialog is built, which is why it sits in onCreate and not
        // in onCreateView.
        setStyle(STYLE_NO_TITLE, R.style.LoginRegDialog);
    }

    /**
     * Either this getter or addSubscription may create the composite first. Both check for null,
     * so they end up sharing one instance.
     */
    public CompositeSubscription getSubscriptions() {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        return subscriptions;
    }

    /**
     * Every request method passes the result of subscribe() here, so unsubscribing the composite
     * stops pending replies from reaching the views. In RxJava 1, once a CompositeSubscription is
     * unsubscribed, anything added later is unsubscribed immediately.
     */
    public void addSubscription(Subscription s) {
        if (this.subscriptions == null) {
            this.subscriptions = new CompositeSubscription();
        }
        this.subscriptions.add(s);
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, parent);
        // Binding has to follow inflation, because every field used in the rest of this method,
        // such as statusBarBg, checkRule and loginUsernameInput, is only set here.
        ButterKnife.bind(this, view);
        activity = (AppCompatActivity) getActivity();
        context = getContext();
        // DialogFragment builds its dialog before onCreateView runs, so getDialog returns the live
        // dialog at this point.
        dialog = getDialog();

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window = dialog.getWindow();
        // With a window, the dialog sits at the bottom at full width and uses the fade animation.
        // Without one, these settings are skipped, but onResume still calls
        // getDialog().getWindow() directly.
        if (window != null) {
            windowParams = window.getAttributes();
            windowParams.gravity = Gravity.BOTTOM;
            windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(windowParams);
            window.setWindowAnimations(R.style.dialogWindowFadeAnim);
        }

        shareApi = UMShareAPI.get(activity);

        UMShareConfig config = new UMShareConfig();
        // The config asks for authorization when fetching user info. toLogin_weibo and toLogin_qq
        // rely on this through getPlatformInfo, whose listeners read accessToken and uid from the
        // returned map.
        config.isNeedAuthOnGetUserInfo(true);
        shareApi.setShareConfig(config);

        // One HUD is built here and reused. Only the two auth listeners show it, and only the
        // weibo and QQ request callbacks dismiss it.
        progressHud = KProgressHUD.create(context).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setBackgroundColor(AppUtils.getColor(context, R.color.hud_bg_color)).setDimAmount(0.6f);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The cast assumes statusBarBg's parent is a RelativeLayout. If the layout changes
            // that parent, this line throws ClassCastException on API 21 and later.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) statusBarBg.getLayoutParams();
            layoutParams.height = ScreenUtils.getStatusBarHeight();
            statusBarBg.setLayoutParams(layoutParams);
        }

        // The two listeners mirror each other. setChecked on the other box fires its listener only
        // when the state actually changes, so the echo stops after one round. Both boxes and
        // agreedToRules then end with the same value.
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

        //预填最近的用户名
        lastMember = AppUtils.getLastMember(context);
        // A uid above 0 marks a stored member, and only then is its username prefilled. Otherwise
        // the field stays empty.
        if (lastMember.getUid() > 0) {
            loginUsernameInput.setText(lastMember.getUsername());
        }

        return view;
    }

    // 按钮进入加载状态
    private void showLoading(String type) {
        // The type keys are "pwlogin", "phonelogin", "fpwemail", "fpwphone" and "reset", and any
        // other string does nothing. Making the button unclickable stops a second tap from sending
        // a second request while one is pending.
        switch (type) {
            case "pwlogin":
                loginButtonText.setVisibility(View.GONE);
                loginButtonProwheel.setVisibility(View.VISIBLE);
                loginButton.setClickable(false);
                break;
            case "phonelogin":
                phoneLoginButtonText.setVisibility(View.GONE);
                phoneLoginButtonProwheel.setVisibility(View.VISIBLE);
                phoneLoginButton.setClickable(false);
                break;
            case "fpwemail":
                findpasswordEmailButtonText.setVisibility(View.GONE);
                findpasswordEmailButtonProwheel.setVisibility(View.VISIBLE);
                findpasswordEmailButton.setClickable(false);
                break;
            case "fpwphone":
                findpasswordPhonenumberButtonText.setVisibility(View.GONE);
                findpasswordPhonenumberButtonProwheel.setVisibility(View.VISIBLE);
                findpasswordPhonenumberButton.setClickable(false);
                break;
            case "reset":
                resetpasswordButtonText.setVisibility(View.GONE);
                resetpasswordButtonProwheel.setVisibility(View.VISIBLE);
                resetpasswordButton.setClickable(false);
                break;
        }
    }

    // 按钮退出加载状态，keepButton 为 true 时恢复可点击
    private void hideLoading(String type, boolean keepButton) {
        // Uses the same type keys as showLoading. Callers pass false only on login success paths
        // that then dismiss the dialog or open LogintoRegFragment, so the button stays locked
        // until the dialog goes away.
        switch (type) {
            case "pwlogin":
                loginButtonText.setVisibility(View.VISIBLE);
                loginButtonProwheel.setVisibility(View.GONE);
                if (keepButton) {
                    loginButton.setClickable(true);
                }
                break;
            case "phonelogin":
                phoneLoginButtonText.setVisibility(View.VISIBLE);
                phoneLoginButtonProwheel.setVisibility(View.GONE);
                if (keepButton) {
                    phoneLoginButton.setClickable(true);
                }
                break;
            case "fpwemail":
                findpasswordEmailButtonText.setVisibility(View.VISIBLE);
                findpasswordEmailButtonProwheel.setVisibility(View.GONE);
                if (keepButton) {
                    findpasswordEmailButton.setClickable(true);
                }
                break;
            case "fpwphone":
                findpasswordPhonenumberButtonText.setVisibility(View.VISIBLE);
                findpasswordPhonenumberButtonProwheel.setVisibility(View.GONE);
                if (keepButton) {
                    findpasswordPhonenumberButton.setClickable(true);
                }
                break;
            case "reset":
                resetpasswordButtonText.setVisibility(View.VISIBLE);
                resetpasswordButtonProwheel.setVisibility(View.GONE);
                if (keepButton) {
                    resetpasswordButton.setClickable(true);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        DisplayMetrics dm = new DisplayMetrics();
        // The metrics come from the activity's default display. Because this runs on every resume,
        // it overrides the MATCH_PARENT width set in onCreateView with the display width in
        // pixels.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // The height is MATCH_PARENT, so together with the bottom gravity the dialog fills the
        // whole screen.
        getDialog().getWindow().setLayout(dm.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // subscriptions stays null when no request was ever sent, hence the check.
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
        // Removing the pending ticks stops a running countdown from calling setText on views that
        // are no longer attached after the view is destroyed.
        phoneHandler.removeCallbacks(phoneCountdownTask);
        findPwHandler.removeCallbacks(findPwCountdownTask);
    }

    // 找回密码倒计时相关代码
    private int findPwCountdown;     //倒计时控制
    /**
     * Both countdown Handlers are created at field initialization with the no-argument
     * constructor. Each one is tied to the looper of the thread that constructs the fragment.
     */
    private Handler findPwHandler = new Handler();

    /**
     * Each run either ends the countdown, when the count is 1, by re-enabling the button and
     * restoring its label, or it decrements the count, shows the new number, and reposts itself
     * after 1000 ms. Starting from 60, the label shows 60, 59, and so on down to 1, and the button
     * comes back on the 60th run, about sixty seconds after the code was sent. Setting
     * findPwCountdown to 1 from outside makes the next run end the countdown.
     */
    private Runnable findPwCountdownTask = new Runnable() {
        public void run() {
            // Comparing against 1 rather than 0 means the last number shown is 1. A count that
            // starts below 1 would never reach 1 and would keep reposting.
            if (1 == findPwCountdown) {
                findPasswordPhonenumberGetsec.setEnabled(true);
                findPasswordPhonenumberGetsec.setClickable(true);
                findPasswordPhonenumberGetsec.setText("获取验证码");
            } else {
                updateFindPwCountdown(--findPwCountdown);
                findPwHandler.postDelayed(findPwCountdownTask, 1000);
            }
        }
    };

    // 手机短信登录倒计时相关代码
    private int phoneCountdown;     //倒计时控制
    private Handler phoneHandler = new Handler();

    /**
     * Works like findPwCountdownTask, but for the phone login get-code button, using
     * phoneCountdown and phoneHandler. resetPhoneLoginForm ends it early by setting the count to
     * 1.
     */
    private Runnable phoneCountdownTask = new Runnable() {
        public void run() {
            if (1 == phoneCountdown) {
                phoneLoginGetsec.setEnabled(true);
                phoneLoginGetsec.setClickable(true);
                phoneLoginGetsec.setText("获取验证码");
            } else {
                updatePhoneCountdown(--phoneCountdown);
                phoneHandler.postDelayed(phoneCountdownTask, 1000);
            }
        }
    };

    // 安全提问点击
    @OnClick(R.id.login_question)
    void setQuestion() {
        // Positions in this array are the values stored in questionIndex and sent to the server,
        // so reordering entries changes what each index means. Entry 0 is the "not set" choice.
        final String[] questions = new String[]{"不设置", "母亲的名字", "爷爷的名字", "父亲出生的城市",
                "您其中一位老师的名字", "您个人计算机的型号",
                "您最喜欢的餐馆名称", "驾驶执照最后四位数字"
        };
        new AlertDialog.Builder(context).setTitle("选择安全提问").setItems(questions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                questionIndex = which;
                // Any real question shows the answer field, with the question text plus a colon as
                // its label. Choosing entry 0 restores the hint and hides the field again.
                if (which > 0) {
                    loginQuestion.setText(questions[which] + "：");
                    loginAnwser.setVisibility(View.VISIBLE);
                } else {
                    loginQuestion.setText(R.string.login_question_hint);
                    loginAnwser.setVisibility(View.GONE);
                }

                // isShown returns true only when the view and all of its ancestors are visible, so
                // this records whether the answer field is actually on screen.
                answerShown = loginAnwser.isShown();
            }
        }).create().show();
    }

    // 关闭
    @OnClick(R.id.action_close)
    void close() {
        dismiss();
    }

    // 密码登录、免密码登录切换
    @OnClick(R.id.action_switch)
    void switchLoginPart() {
        // The current panel is stored only in actionSwitch's label. The two labels tested here,
        // plus "返回登录" set by toFindPassword, select the three branches. Changing any label text
        // without changing these comparisons breaks switching.
        if (actionSwitch.getText().equals("免密码登录")) {     // 现在是密码登录，准备变成免密码登录
            pwLoginPart.setVisibility(View.GONE);
            phoneLoginPart.setVisibility(View.VISIBLE);
            actionSwitch.setText("密码登录");
            // The answer field is separate from pwLoginPart, so it is hidden and restored by hand
            // according to answerShown.
            if (answerShown) {
                loginAnwser.setVisibility(View.GONE);
            }
        } else if (actionSwitch.getText().equals("密码登录")) {   // 现在是免密码登录，准备变成密码登录
            pwLoginPart.setVisibility(View.VISIBLE);
            phoneLoginPart.setVisibility(View.GONE);
            actionSwitch.setText("免密码登录");
            if (answerShown) {
                loginAnwser.setVisibility(View.VISIBLE);
            }
        } else {    // 现在是找回密码、重设密码，点击变成密码登录
            // Reached when the label is anything other than the two login labels, for example
            // "返回登录" after toFindPassword. This branch returns to password login.
            showLoginPart();
        }
    }

    /**
     * Returns from the recovery or reset panels to password login and clears every form. Resetting
     * the phone forms sets both countdown counts to 1, so any countdown still running restores its
     * button on its next tick.
     */
    private void showLoginPart() {
        pwLoginPart.setVisibility(View.VISIBLE);
        thirdBindPart.setVisibility(View.VISIBLE);
        findpasswordEmailPart.setVisibility(View.GONE);
        findpasswordPhonenumeberPart.setVisibility(View.GONE);
        resetPasswordPart.setVisibility(View.GONE);

        resetResetPasswordForm();
        resetFindPasswordPhoneForm();
        resetFindPasswordEmailForm();
        resetPhoneLoginForm();

        // The header and switch labels are restored here because toFindPassword and
        // findPasswordByPhone changed them, and switchLoginPart reads the switch label.
        loginHeaderText.setText("欢迎来到示例社区");
        actionSwitch.setText("免密码登录");
        if (answerShown) {
            loginAnwser.setVisibility(View.VISIBLE);
        }
    }

    // 切换到注册
    @OnClick(R.id.login_toreg)
    void toReg() {
        // The dismiss runs 200 ms later, after RegisterFragment has been shown through the
        // activity's fragment manager.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dismiss();
            }
        }, 200);
        RegisterFragment registerFragment = new RegisterFragment();
        registerFragment.show(activity.getSupportFragmentManager(), "regsiter");
    }

    // 切换到找回密码主界面
    @OnClick(R.id.login_togetpw)
    void toFindPassword() {
        // Recovery always opens on the email panel. switchPhone and switchEmail then toggle
        // between the two recovery panels.
        pwLoginPart.setVisibility(View.GONE);
        thirdBindPart.setVisibility(View.GONE);
        findpasswordEmailPart.setVisibility(View.VISIBLE);

        loginHeaderText.setText("找回密码");
        // Setting this label is what sends the next switchLoginPart click to its third branch,
        // which calls showLoginPart.
        actionSwitch.setText("返回登录");
        if (answerShown) {
            loginAnwser.setVisibility(View.GONE);
        }
    }

    // 切换到手机号找回密码
    @OnClick(R.id.findpassword_email_switch)
    void switchPhone() {
        findpasswordEmailPart.setVisibility(View.GONE);
        findpasswordPhonenumeberPart.setVisibility(View.VISIBLE);
    }

    // 切换到邮箱找回密码
    @OnClick(R.id.findpassword_phonenumber_switch)
    void switchEmail() {
        findpasswordEmailPart.setVisibility(View.VISIBLE);
        findpasswordPhonenumeberPart.setVisibility(View.GONE);
    }

    // 去读服务条款
    @OnClick(R.id.toRule)
    void toRule() {
        // toRule and toPrivacy differ only in the "type" extra they put on the intent for
        // LicenseActivity.
        Intent intent = new Intent(context, LicenseActivity.class);
        intent.putExtra("type", "rule");
        context.startActivity(intent);
    }

    // 去读隐私政策
    @OnClick(R.id.toPrivacy)
    void toPrivacy() {
        Intent intent = new Intent(context, LicenseActivity.class);
        intent.putExtra("type", "privacy");
        context.startActivity(intent);
    }

    // 手机号登录 —— 获取验证码
    @OnClick(R.id.phone_login_getsec)
    void toGetSecButton() {
        // The checks run in order (empty, then format), and the first failure sets an error on the
        // TextInputLayout and stops.
        String phoneNumber = phoneLoginPhonenumberInput.getText().toString();
        if (phoneNumber.length() == 0) {
            phoneLoginPhonenumber.setError("请输入手机号");
            return;
        }

        // The pattern requires 11 digits: a leading 1, then one of 3 to 9, then nine more. For
        // example, 13812345678 passes, 12812345678 fails on the second digit, and 1381234567 fails
        // on length.
        if (!(Pattern.matches("^[1][3456789][0-9]{9}$", phoneNumber))) {
            phoneLoginPhonenumber.setError("无效号码，请重新输入");
            return;
        }

        phoneLoginPhonenumber.setErrorEnabled(false);
        // The type "login" drives the phone login countdown. Any other type, such as "getpass"
        // from toGetSecForFindpasswor, drives the recovery countdown.
        requestSmsCode(phoneNumber, "login");
    }

    // 请求短信接口
    private void requestSmsCode(String phoneNumber, String type) {
        // This Subscriber casts every onNext value to MessageData. Only the reply code
        // "sms_send_succeed" locks the get-code button and starts its countdown. Any other code
        // just shows the server's text.
        PhoneRequest smsRequest = new PhoneRequest(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(Object o) {
                handleResult((MessageData) o);
            }

            @Override
            public void onError(Throwable e) {
                // The get-code button was never locked before the request, so on a network error
                // it stays usable without any other reset.
                MobclickAgent.reportError(activity, e);
                ToastUtils.show(R.string.error_network);
            }

            public void handleResult(MessageData getData) {
                String messageVal = getData.messageval;
                String messageStr = getData.messagestr;

                if (messageVal.equals("sms_send_succeed")) {
                    if (type.equals("login")) {
                        // 登录验证码请求
                        phoneLoginGetsec.setEnabled(false);
                        phoneLoginGetsec.setClickable(false);
                        // Shows 60 right away. removeCallbacks clears any tick still pending from
                        // an earlier countdown, so two tasks never repost side by side and halve
                        // the interval.
                        updatePhoneCountdown(60);
                        phoneHandler.removeCallbacks(phoneCountdownTask);
                        phoneHandler.postDelayed(phoneCountdownTask, 1000);
                    } else {
                        // 找回密码验证码请求
                        findPasswordPhonenumberGetsec.setEnabled(false);
                        findPasswordPhonenumberGetsec.setClickable(false);
                        updateFindPwCountdown(60);
                        findPwHandler.removeCallbacks(findPwCountdownTask);
                        findPwHandler.postDelayed(findPwCountdownTask, 1000);
                    }
                } else {
                    ToastUtils.show(messageStr);
                }
            }
        }, phoneNumber, type, AppUtils.getFormhash(activity));

        addSubscription(smsRequest.subscribe());
    }

    // 更新手机登录的倒计时UI
    private void updatePhoneCountdown(Integer second) {
        // Stores the count that phoneCountdownTask reads and writes it into the label. For
        // example, passing 60 shows "重新获取(60)".
        phoneCountdown = second;
        phoneLoginGetsec.setText(String.format("重新获取(%d)", second));
    }

    // 手机号登录 —— 正式登录
    @OnClick(R.id.phone_login_button)
    void phoneLoginButton() {
        // The phone number is checked with the same rules as toGetSecButton, so a code can be
        // requested and used for the same valid number.
        String phoneNumber = phoneLoginPhonenumberInput.getText().toString();
        if (phoneNumber.length() == 0) {
            phoneLoginPhonenumber.setError("请输入手机号");
            return;
        }

        if (!(Pattern.matches("^[1][3456789][0-9]{9}$", phoneNumber))) {
            phoneLoginPhonenumber.setError("无效号码，请重新输入");
            return;
        }
        phoneLoginPhonenumber.setErrorEnabled(false);

        String secCode = phoneLoginSeccodeInput.getText().toString();
        if (secCode.length() == 0) {
            phoneLoginSeccode.setError("请输入验证码");
            return;
        }

        // The code must be exactly four digits. For example, 0123 passes, while 123 and 12345
        // fail.
        if (!(Pattern.matches("^[0-9]{4}$", secCode))) {
            phoneLoginSeccode.setError("无效验证码，请重新输入");
            return;
        }

        // The agreement check comes after input validation, so field errors are shown first, even
        // when the user has not agreed.
        if (!agreedToRules) {
            ToastUtils.show("同意《用户协议》和《隐私协议》后才能登录");
            return;
        }

        // The code field's error is cleared only once every check, agreement included, has passed.
        phoneLoginSeccode.setErrorEnabled(false);
        phoneLogin(phoneNumber, secCode);
    }

    // 手机号登录请求
    private void phoneLogin(String phoneNumber, String secCode) {
        showLoading("phonelogin");

        PhoneRequest loginByPhoneRequest = new PhoneRequest(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(Object o) {
                handleResult((LoginByPhoneData) o);
            }

            @Override
            public void onError(Throwable e) {
                hideLoading("phonelogin", true);
                ToastUtils.show(R.string.error_network);
            }

            public void handleResult(LoginByPhoneData getData) {
                // This handler reads the reply code from the "returnmessage" preferences, not from
                // getData, so it sees whatever msg_val was stored there last. The empty default
                // matches no branch and falls through to the toast.
                String messageVal = AppUtils.getPreferences(activity, "returnmessage").getString("msg_val", "");
                String messageStr = AppUtils.getPreferences(activity, "returnmessage").getString("msg_str", "");

                // On this code the button stays locked, a LogintoRegFragment built from
                // getData.bindauth is shown, and this dialog dismisses itself 500 ms later.
                if (messageVal.equals("location_login_phone_succeed")) {
                    hideLoading("phonelogin", false);
                    LogintoRegFragment logintoRegFragment = new LogintoRegFragment();
                    // newInstance is called on a fresh instance, and its return value replaces
                    // that instance. The fragment shown is the one newInstance returns.
                    logintoRegFragment = logintoRegFragment.newInstance(getData.bindauth);
                    logintoRegFragment.show(activity.getSupportFragmentManager(), "logintoreg");
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            LoginFragment.this.dismiss();
                        }
                    }, 500);
                } else if (messageVal.equals("login_succeed")) {
                    hideLoading("phonelogin", false);
                    ToastUtils.show("成功登录");
                    LoginFragment.this.dismiss();
                } else {
                    // On a failed reply the button is unlocked again, so the user can correct the
                    // input and retry.
                    hideLoading("phonelogin", true);
                    ToastUtils.show(messageStr);
                }
            }
        }, phoneNumber, secCode, AppUtils.getFormhash(activity), true);

        addSubscription(loginByPhoneRequest.subscribe());
    }

    // 重置手机登录界面
    private void resetPhoneLoginForm() {
        phoneLoginSeccodeInput.setText("");
        phoneLoginPhonenumberInput.setText("");
        // Setting the count to 1 does not re-enable the button directly. A pending
        // phoneCountdownTask does that on its next tick, at most one second later.
        phoneCountdown = 1;
        phoneLoginPhonenumber.setErrorEnabled(false);
        phoneLoginSeccode.setErrorEnabled(false);
    }

    // 用户密码登录
    @OnClick(R.id.login_button)
    void toPwLoginButton() {
        String username = loginUsernameInput.getText().toString();
        if (username.length() == 0) {
            loginUsername.setError("请输入登录帐号");
            return;
        }
        loginUsername.setErrorEnabled(false);

        String password = loginPasswordInput.getText().toString();
        if (password.length() == 0) {
            loginPassword.setError("请输入密码");
            return;
        }
        // The answer is read even when no question was chosen, so pwLogin always receives it. With
        // questionIndex 0 it is whatever text the hidden field holds.
        String answer = loginAnwserInput.getText().toString();
        loginPassword.setErrorEnabled(false);

        if (!agreedToRules) {
            ToastUtils.show("同意《用户协议》和《隐私协议》后才能登录");
            return;
        }

        pwLogin(username, password, questionIndex, answer);
    }

    // 用户密码登录请求
    private void pwLogin(String username, String password, int questionIndex, String answer) {
        showLoading("pwlogin");

        // Password login goes through EmailRegisterRequest's four-argument constructor. Email
        // recovery uses the two-argument form of the same class.
        EmailRegisterRequest pwloginRequest = new EmailRegisterRequest(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(Object o) {
                handleResult((MessageData) o);
            }

            @Override
            public void onError(Throwable e) {
                hideLoading("pwlogin", true);
                ToastUtils.show(R.string.error_network);
            }

            public void handleResult(MessageData getData) {
                String messageVal = getData.messageval;
                String messageStr = getData.messagestr;

                // Only "login_succeed" closes the dialog. Every other code unlocks the button and
                // shows the server's text.
                if (messageVal.equals("login_succeed")) {
                    hideLoading("pwlogin", false);
                    ToastUtils.show("成功登录");
                    LoginFragment.this.dismiss();
                } else {
                    hideLoading("pwlogin", true);
                    ToastUtils.show(messageStr);
                }
            }
        }, username, password, questionIndex, answer);

        addSubscription(pwloginRequest.subscribe());
    }

    // 第三方登录
    @OnClick(R.id.login_weibo)
    void toLogin_weibo() {
        if (!agreedToRules) {
            ToastUtils.show("同意《用户协议》和《隐私协议》后才能登录");
            return;
        }

        // getPlatformInfo reports back to weiboAuthListener, whose onComplete starts weiboLogin.
        // Cancelling authorization does nothing, because onCancel is empty.
        shareApi.getPlatformInfo(activity, SHARE_MEDIA.SINA, weiboAuthListener);
    }

    @OnClick(R.id.login_qq)
    void toLogin_qq() {
        if (!agreedToRules) {
            ToastUtils.show("同意《用户协议》和《隐私协议》后才能登录");
            return;
        }

        shareApi.getPlatformInfo(activity, SHARE_MEDIA.QQ, qqAuthListener);
    }

    // 从错误信息里提取错误码
    private String extractErrorCode(String message) {
        // Returns the first run of digits in the message, or an empty string if there is none. For
        // example, "code 2008: denied" gives "2008".
        Pattern p = Pattern.compile("\\d+");
        Matcher m = p.matcher(message);
        if (m.find()) {
            return m.group(0);
        }
        return "";
    }

    private UMAuthListener weiboAuthListener = new UMAuthListener() {       // 微博授权回调
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // The token and id are read by the keys "accessToken" and "uid". A missing key yields
            // null, which is passed on unchanged to the request.
            String accessToken = map.get("accessToken");
            String openID = map.get("uid");
            weiboLogin(accessToken, openID);
            // The HUD is shown right after the request is subscribed. The request's handleResult
            // and onError dismiss it again.
            progressHud.setLabel("正在登录...", AppUtils.getColor(context, R.color.hud_text_color)).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            MobclickAgent.reportError(activity, throwable);
            ToastUtils.show("授权失败。错误代码：" + extractErrorCode(throwable.getMessage()));
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
        }

    };

    // 微博登录接口
    private void weiboLogin(String accessToken, String openID) {
        WeiboLoginRequest weiboLoginRequest = new WeiboLoginRequest(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(Object o) {
                handleResult((MessageData) o);
            }

            @Override
            public void onError(Throwable e) {
                progressHud.dismiss();
                ToastUtils.show(R.string.error_network);
            }

            public void handleResult(MessageData getData) {
                String messageVal = getData.messageval;
                String messageStr = getData.messagestr;

                // The HUD is dismissed before the branch, so it disappears on both success and
                // failure.
                progressHud.dismiss();

                if (messageVal.equals("login_succeed")) {
                    ToastUtils.show("成功登录");
                    LoginFragment.this.dismiss();
                } else {
                    ToastUtils.show(messageStr);
                }
            }
        }, accessToken, openID);

        addSubscription(weiboLoginRequest.subscribe());
    }

    private UMAuthListener qqAuthListener = new UMAuthListener() {       // QQ授权回调
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // The QQ flow mirrors the weibo one, using the same map keys and the same HUD
            // handling.
            String accessToken = map.get("accessToken");
            String openID = map.get("uid");
            qqLogin(accessToken, openID);
            progressHud.setLabel("正在登录...", AppUtils.getColor(context, R.color.hud_text_color)).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            MobclickAgent.reportError(activity, throwable);
            ToastUtils.show("授权失败。错误代码：" + extractErrorCode(throwable.getMessage()));
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
        }

    };

    // qq登录接口
    private void qqLogin(String accessToken, String openID) {
        QqLoginRequest qqLoginRequest = new QqLoginRequest(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(Object o) {
                handleResult((MessageData) o);
            }

            @Override
            public void onError(Throwable e) {
                progressHud.dismiss();
                ToastUtils.show(R.string.error_network);
            }

            public void handleResult(MessageData getData) {
                String messageVal = getData.messageval;
                String messageStr = getData.messagestr;

                progressHud.dismiss();

                if (messageVal.equals("login_succeed")) {
                    ToastUtils.show("成功登录");
                    LoginFragment.this.dismiss();
                } else {
                    ToastUtils.show(messageStr);
                }
            }
        }, accessToken, openID);

        addSubscription(qqLoginRequest.subscribe());
    }

    // 通过邮箱来找回密码 —— 检查重置密码邮箱
    @OnClick(R.id.findpassword_email_button)
    void toFindPasswordEmail() {
        String email = findPasswordEmailInput.getText().toString();
        // Only emptiness is checked here; the address format is left to the server's reply.
        if (email.isEmpty()) {
            findPasswordEmail.setError("请输入邮箱");
        } else {
            findPasswordEmail.setErrorEnabled(false);
            findPasswordByEmail(email);
        }
    }

    // 通过邮箱来找回密码 —— 发送重置密码邮箱请求
    private void findPasswordByEmail(String email) {
        showLoading("fpwemail");

        EmailRegisterRequest emailRequest = new EmailRegisterRequest(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(Object o) {
                handleResult((MessageData) o);
            }

            @Override
            public void onError(Throwable e) {
                hideLoading("fpwemail", true);
                ToastUtils.show(R.string.error_network);
            }

            public void handleResult(MessageData getData) {
                String messageVal = getData.messageval;
                String messageStr = getData.messagestr;

                // The button is unlocked before the branch, so it is usable again on both success
                // and failure. On success, showLoginPart also clears this form.
                hideLoading("fpwemail", true);

                if (messageVal.equals("getpasswd_send_succeed")) {
                    ToastUtils.show("重置密码邮件已发送至你的邮箱，请尽快查看");
                    showLoginPart();
                } else {
                    ToastUtils.show(messageStr);
                }
            }
        }, email, AppUtils.getFormhash(context));

        addSubscription(emailRequest.subscribe());
    }

    // 重置用邮箱找回密码界面
    private void resetFindPasswordEmailForm() {
        findPasswordEmailInput.setText("");
        findPasswordEmail.setErrorEnabled(false);
    }

    // 通过手机号来找回密码 —— 获取验证码
    @OnClick(R.id.findpassword_phonenumber_getsec)
    void toGetSecForFindpasswor() {
        String phoneNumber = findPasswordPhonenumberInput.getText().toString();
        if (phoneNumber.length() == 0) {
            findPasswordPhonenumber.setError("请输入手机号");
            return;
        }

        if (!(Pattern.matches("^[1][3456789][0-9]{9}$", phoneNumber))) {
            findPasswordPhonenumber.setError("无效号码，请重新输入");
            return;
        }

        findPasswordPhonenumber.setErrorEnabled(false);
        // The type "getpass" makes requestSmsCode run the recovery countdown rather than the login
        // one.
        requestSmsCode(phoneNumber, "getpass");
    }

    // 更新找回密码的倒计时UI
    private void updateFindPwCountdown(Integer second) {
        // Stores the count read by findPwCountdownTask and writes it into the recovery get-code
        // label.
        findPwCountdown = second;
        findPasswordPhonenumberGetsec.setText(String.format("重新获取(%d)", second));
    }

    // 通过手机号来找回密码 —— 检查验证码
    @OnClick(R.id.findpassword_phonenumber_button)
    void findpasswordPhonenumberButton() {
        // Runs the same number and four-digit code checks as phoneLoginButton, without the
        // agreement check.
        String phoneNumber = findPasswordPhonenumberInput.getText().toString();
        if (phoneNumber.length() == 0) {
            findPasswordPhonenumber.setError("请输入手机号");
            return;
        }

        if (!(Pattern.matches("^[1][3456789][0-9]{9}$", phoneNumber))) {
            findPasswordPhonenumber.setError("无效号码，请重新输入");
            return;
        }
        findPasswordPhonenumber.setErrorEnabled(false);

        String secCode = findPasswordPhonenumberSeccodeInput.getText().toString();
        if (secCode.length() == 0) {
            findPasswordPhonenumberSeccode.setError("请输入验证码");
            return;
        }

        if (!(Pattern.matches("^[0-9]{4}$", secCode))) {
            findPasswordPhonenumberSeccode.setError("无效验证码，请重新输入");
            return;
        }
        findPasswordPhonenumberSeccode.setErrorEnabled(false);

        findPasswordByPhone(phoneNumber, secCode);
    }

    /**
     * These three values are filled only by a successful phone verification in
     * findPasswordByPhone, and resetPassword sends them. Until then they keep their defaults:
     * null, null and 0.
     */
    private String idString;
    private String sign;
    private int userBindUid;

    // 通过手机号来找回密码 —— 发送校检验证码请求
    private void findPasswordByPhone(String phoneNumber, String secCode) {
        showLoading("fpwphone");

        PhoneRequest pwPhoneRequest = new PhoneRequest(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(Object o) {
                handleResult((FindpasswordByPhoneData) o);
            }

            @Override
            public void onError(Throwable e) {
                hideLoading("fpwphone", true);
                ToastUtils.show(R.string.error_network);
            }

            public void handleResult(FindpasswordByPhoneData getData) {
                // As in phoneLogin, the reply code comes from the "returnmessage" preferences, not
                // from getData.
                String messageVal = AppUtils.getPreferences(activity, "returnmessage").getString("msg_val", "");
                String messageStr = AppUtils.getPreferences(activity, "returnmessage").getString("msg_str", "");

                hideLoading("fpwphone", true);

                // On success the reset panel replaces the phone panel. Clearing the phone form
                // also sets findPwCountdown to 1, which ends its countdown on the next tick.
                if (messageVal.equals("location_getpw_phone_succeed")) {
                    findpasswordPhonenumeberPart.setVisibility(View.GONE);

                    loginHeaderText.setText("重设密码");
                    resetPasswordPart.setVisibility(View.VISIBLE);
                    resetFindPasswordPhoneForm();

                    // These values are saved for the later resetPassword call, which needs them to
                    // identify the verified account.
                    idString = getData.idstring;
                    sign = getData.sign;
                    userBindUid = getData.userbinduid;
                } else {
                    ToastUtils.show(messageStr);
                }
            }
        }, phoneNumber, true, secCode, AppUtils.getFormhash(context));

        addSubscription(pwPhoneRequest.subscribe());
    }

    // 重置用手机找回密码界面
    private void resetFindPasswordPhoneForm() {
        // As with resetPhoneLoginForm, the count of 1 lets a pending findPwCountdownTask restore
        // the button on its next run.
        findPwCountdown = 1;
        findPasswordPhonenumberInput.setText("");
        findPasswordPhonenumberSeccodeInput.setText("");
        findPasswordPhonenumber.setErrorEnabled(false);
        findPasswordPhonenumberSeccode.setErrorEnabled(false);
    }

    // 重设密码
    @OnClick(R.id.resetpassword_button)
    void resetPasswordButton() {
        String password1 = resetpasswordPw1Input.getText().toString(), password2 = resetpasswordPw2Input.getText().toString();

        // progressHud.dismiss() runs here even though this flow never shows the HUD. The first check
        // only blocks empty fields, and the second makes sure both entries match.
        if (password1.equals("") || password2.equals("")) {
            progressHud.dismiss();

            resetpasswordPw1.setError("请输入要修改的新密码");
            resetpasswordPw2.setError("请输入要修改的新密码");
            return;
        }
        // The first field's error is cleared once neither field is empty. The second field's error
        // stays until both entries match.
        resetpasswordPw1.setErrorEnabled(false);

        if (!password1.equals(password2)) {
            progressHud.dismiss();
            resetpasswordPw2.setError("两次输入的密码不同");
            return;
        }
        resetpasswordPw2.setErrorEnabled(false);

        // Both entries go to resetPassword even though they are equal at this point, because the
        // request takes them as separate arguments.
        resetPassword(password1, password2);
    }

    // 提交密码
    private void resetPassword(String password1, String password2) {
        showLoading("reset");

        // Sends the new password together with userBindUid, idString and sign, which the phone
        // verification stored.
        PhoneRequest resetPasswordRequest = new PhoneRequest(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(Object o) {
                handleResult((MessageData) o);
            }

            @Override
            public void onError(Throwable e) {
                hideLoading("reset", true);
                ToastUtils.show(R.string.error_network);
            }

            public void handleResult(MessageData getData) {
                String messageVal = getData.messageval;
                String messageStr = getData.messagestr;

                // The button is unlocked and the server's text is shown for every reply, whether
                // it reports success or failure.
                hideLoading("reset", true);

                ToastUtils.show(messageStr);

                // Only this exact code string leads back to password login. Any other reply leaves
                // the user on the reset form to retry.
                if (messageVal.equals("getpasswd_succeed//1")) {
                    // 跳转回登入界面
                    showLoginPart();
                }

            }
        }, userBindUid, idString, sign, password1, password2, AppUtils.getFormhash(context));

        addSubscription(resetPasswordRequest.subscribe());
    }

    // 重置重置密码界面
    private void resetResetPasswordForm() {
        // Clears both password entries and their errors. showLoginPart calls this every time it
        // runs.
        resetpasswordPw1Input.setText("");
        resetpasswordPw2Input.setText("");
        resetpasswordPw1.setErrorEnabled(false);
        resetpasswordPw2.setErrorEnabled(false);
    }

}
