/*
 * Runs a full-screen login dialog that offers password login, SMS-code phone login, QQ and Weibo
 * sign-in through the UMeng share API, and password recovery by email or by phone followed by
 * setting a new password. onCreateView sets up the window and wires every input, clear icon, tab
 * and button through RxBinding, and it starts two get-code countdown streams. Each submit method
 * checks its form, then a request method puts the button into a loading state and subscribes to an
 * API call. That call's callback restores the button, shows a toast, and either switches panels or
 * dismisses the dialog. Both agreement checkboxes drive the shared agreed flag, which all four
 * login paths check first. The phone recovery step stores idString, sign and userBindUid, and the
 * later new-password request sends them, so that step has to succeed first.
 */
package net.evlafen.app.widget.dialogfragment.login;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.hjq.toast.ToastUtils;
import com.jakewharton.rxbinding4.view.RxView;
import com.jakewharton.rxbinding4.widget.RxCompoundButton;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.evlafen.app.R;
import net.evlafen.app.api.model.ThreadPostModel;
import net.evlafen.app.api.model.MessageActionApi;
import net.evlafen.app.api.model.QqLoginRequest;
import net.evlafen.app.api.model.LoginRequest;
import net.evlafen.app.base.BaseDialogFragment;
import net.evlafen.app.bean.LastMemberlist;
import net.evlafen.app.data.FindpasswordByPhoneData;
import net.evlafen.app.data.LoginByPhoneData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.databinding.FragmentLoginBinding;
import net.evlafen.app.ui.setting.LicenseActivity;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.utils.KeyboardUtils;
import net.evlafen.app.widget.utils.LogUtils;
import net.evlafen.app.widget.utils.ScreenUtils;

import rx.Subscriber;

/*************
 *
 * 登录界面
 *
 **************/

public class LoginFragment extends BaseDialogFragment {

    /**
     * Last saved login, read in onCreateView; only a uid above zero leads to prefilling the
     * username field.
     */
    private LastMemberlist lastMember;
    /**
     * List position picked in the security-question dialog, sent as is with password login; it
     * stays 0 until a pick, and 0 is the first entry, the one that hides the answer row.
     */
    private int questionIndex;
    /**
     * Records whether the answer row was on screen right after the last pick; the tab and page
     * switches read it to show or hide that row again.
     */
    private boolean questionShown;
    private UMShareAPI shareApi;
    private KProgressHUD progressHud;
    /**
     * Host activity cast once; used as the context for colors, preferences, dialogs, the HUD, the
     * share API and for starting the license screen.
     */
    private AppCompatActivity activity;
    /**
     * Holds the value of whichever agreement checkbox changed last; password, phone, QQ and Weibo
     * login all refuse to start while it is false.
     */
    private boolean agreed = false;
    /**
     * These three are filled only by a successful phone recovery response and are sent with the
     * new passwords by requestPasswordReset; until then they keep their defaults of null, null and
     * 0.
     */
    private String idString;
    private String sign;
    private int userBindUid;
    /**
     * Click streams of the two get-code buttons, built once in initCountdownObservables and
     * subscribed again by resetCountdowns, so the same chain is reused after a reset.
     */
    private Observable<Long> loginCodeCountdown;
    private Observable<Long> resetCodeCountdown;
    /**
     * Length of a code countdown in seconds; it is also the number shown right after a tap and the
     * count of interval ticks taken.
     */
    private final int countdownSeconds = 60;
    /**
     * Kept as fields so resetCountdowns can subscribe the same button-updating consumers again.
     */
    private Consumer<Long> loginCodeCountdownAction;
    private Consumer<Long> resetCodeCountdownAction;
    /**
     * Bundles the subscriptions of both countdown streams so one dispose stops both; onDestroy and
     * resetCountdowns are the only places that dispose it.
     */
    private Disposable countdownDisposable;

    /*
     * Views
     */
    private FragmentLoginBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate because a DialogFragment's style has to be set before its dialog is
        // created; the no-title style and the login dialog theme then apply to that dialog.
        setStyle(STYLE_NO_TITLE, R.style.LoginRegDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching to the container; the root is returned at the end and the
        // DialogFragment puts it into the dialog.
        binding = FragmentLoginBinding.inflate(inflater, container, false);
        activity = (AppCompatActivity) getActivity();

        // The window is pinned to the bottom, made to match the parent in both directions, and
        // given a fade animation; FLAG_LAYOUT_NO_LIMITS lets the content extend under the system
        // bars, which is why a status bar spacer is sized below.
        final Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.dialogWindowFadeAnim);
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        // Share API bound to the activity; QQ and Weibo login call getPlatformInfo on it. The HUD
        // built next is shown only while a QQ or Weibo login request runs, and those requests'
        // callbacks dismiss it.
        shareApi = UMShareAPI.get(activity);

        //微博等回调认证需要开启
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        shareApi.setShareConfig(config);

        // 设置登录等Loading
        progressHud =
                KProgressHUD.create(activity)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setBackgroundColor(AppUtils.getColor(activity, R.color.hud_bg_color))
                        .setDimAmount(0.6f);

        // 非Android 11时设置状态栏占位高度
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.R) {
            // The spacer takes the status bar height so that the content starts below the bar the
            // window now draws under; on API 30 (R) the height from the layout is left unchanged.
            RelativeLayout.LayoutParams separatorParam = (RelativeLayout.LayoutParams) binding.statusBarBg.getLayoutParams();
            separatorParam.height = ScreenUtils.getStatusBarHeight(); // 获取状态栏高度
            binding.statusBarBg.setLayoutParams(separatorParam);
        }

        //如果是平板设备
        if (AppUtils.isTablet(activity)) {
            // On tablets the second background layer is removed from the layout.
            binding.rootBackground2.setVisibility(View.GONE);
        }

        // 绑定监听器
        addDisposable(RxCompoundButton.checkedChanges(binding.checkRule)
                .subscribe(this::setUserAgreementChecked));
        // The two agreement checkboxes feed each other through setUserAgreementChecked and
        // setPrivacyPolicyChecked; those handlers show how agreed follows them.
        addDisposable(RxCompoundButton.checkedChanges(binding.checkRule2)
                .subscribe(this::setPrivacyPolicyChecked));
        bindTextWatchers();
        bindClearButtons();
        // The two get-code buttons take their clicks only from the countdown streams set up here,
        // so they do not appear in bindClickListeners.
        initCountdownObservables();
        bindClickListeners();

        //获取上次保存的登录信息
        lastMember = AppUtils.getLastMember(activity);
        // Prefills the username from the saved member and shows its clear-icon frame at once.
        if (lastMember.getUid() > 0) {
            binding.loginUsernameInput.setText(lastMember.getUsername());
            ((View) binding.loginUsernameEndicon.getParent()).setVisibility(View.VISIBLE);
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops both countdown intervals, which tick on the io scheduler, so no tick reaches the
        // views after the fragment is destroyed.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // 设置弹出框的长宽，高度充满全屏即可
        DisplayMetrics dm = new DisplayMetrics();
        // Runs on each resume, after the dialog window exists; the width becomes the default
        // display's width in pixels, replacing the MATCH_PARENT width set in onCreateView, while
        // the height stays matched to the parent.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    // 通过友盟平台实现qq登录
    private void loginWithQq() {

        // Same agreement gate as the form logins; when it fails the third-party authorization is
        // never started.
        if(!agreed){
            ToastUtils.show("同意《用户协议》和《隐私协议》后才能登录");
            return;
        }

        // The result comes back to qqAuthListener, whose onComplete starts requestQqLogin with the
        // token and uid.
        shareApi.getPlatformInfo(activity, SHARE_MEDIA.QQ, qqAuthListener);
    }

    // QQ登录按钮点击
    private void onQqLoginClick(View view) {
        loginWithQq();
    }

    /**
     * 绑定输入框监听器
     */
    private void bindTextWatchers() {
        // Each watcher shows the icon frame of its field while the text is non-empty and hides it
        // when the text is empty; textChanges also emits the current text when subscribed, so the
        // icons start in the matching state.
        addDisposable(RxTextView.textChanges(binding.loginUsernameInput)
                .subscribe(this::toggleUsernameClear));
        addDisposable(RxTextView.textChanges(binding.loginPasswordInput)
                .subscribe(this::togglePasswordEyeIcon));
        addDisposable(RxTextView.textChanges(binding.loginAnwserInput)
                .subscribe(this::toggleSecurityAnswerClear));
        addDisposable(RxTextView.textChanges(binding.phoneLoginPhonenumberInput)
                .subscribe(this::togglePhoneClear));
        addDisposable(RxTextView.textChanges(binding.phoneLoginSeccodeInput)
                .subscribe(this::toggleLoginCodeClear));
        addDisposable(RxTextView.textChanges(binding.findpasswordEmailInput)
                .subscribe(this::toggleEmailClear));
        addDisposable(RxTextView.textChanges(binding.findpasswordPhonenumberInput)
                .subscribe(this::toggleResetPhoneClear));
        addDisposable(RxTextView.textChanges(binding.findpasswordPhonenumberSeccodeInput)
                .subscribe(this::toggleResetCodeClear));
        addDisposable(RxTextView.textChanges(binding.resetpasswordPw1Input)
                .subscribe(this::toggleResetPasswordClear));
        addDisposable(RxTextView.textChanges(binding.resetpasswordPw2Input)
                .subscribe(this::toggleResetConfirmClear));
    }

    /**
     * 绑定清空按钮监听器
     */
    private void bindClearButtons() {
        // Each of these buttons stands in a frame with its word; the frame is what shows and hides.
        addDisposable(AppUtils.bindClick(binding.loginUsernameEndicon, this::clearUsername));
        // The login password icon and the two new-password icons switch masking on and off instead
        // of clearing their fields.
        addDisposable(AppUtils.bindClick(binding.loginPasswordEndicon, this::togglePasswordVisibility));
        addDisposable(AppUtils.bindClick(binding.loginAnwserEndicon, this::clearSecurityAnswer));
        addDisposable(AppUtils.bindClick(binding.phoneLoginPhonenumberEndicon, this::clearPhoneInput));
        addDisposable(AppUtils.bindClick(binding.phoneLoginSeccodeEndicon, this::clearLoginCodeInput));
        addDisposable(AppUtils.bindClick(binding.findpasswordEmailEndicon, this::clearEmailInput));
        addDisposable(AppUtils.bindClick(binding.findpasswordPhonenumberEndicon, this::clearResetPhoneInput));
        addDisposable(AppUtils.bindClick(binding.findpasswordPhonenumberSeccodeEndicon, this::clearResetCodeInput));
        addDisposable(AppUtils.bindClick(binding.resetpasswordPw1Endicon, this::toggleNewPasswordVisibility));
        addDisposable(AppUtils.bindClick(binding.resetpasswordPw2Endicon, this::toggleConfirmPasswordVisibility));
    }

    /**
     * 初始化获取验证码按钮的倒计时
     */
    private void initCountdownObservables() {
        // For each tap, throttleFirst drops further taps within one second. validateLoginPhone
        // returns an empty source for a bad number, so nothing follows that tap. Otherwise
        // startLoginCodeCountdown sends the SMS request and returns 60 ticks that flatMap merges
        // into this stream. observeOn moves those ticks to the main thread because the interval
        // emits on io.
        loginCodeCountdown = RxView.clicks(binding.phoneLoginGetsec)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(event -> validateLoginPhone(event))
                .flatMap(event -> startLoginCodeCountdown(event))
                .observeOn(AndroidSchedulers.mainThread());
        // Same chain for the recovery get-code button, using the recovery phone field and the
        // getpass SMS type.
        resetCodeCountdown = RxView.clicks(binding.findpasswordPhonenumberGetsec)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(event -> validateResetPhone(event))
                .flatMap(event -> startResetCodeCountdown(event))
                .observeOn(AndroidSchedulers.mainThread());
        // The consumers only rewrite their button's text and enabled state from the remaining
        // seconds each tick carries.
        resetCodeCountdownAction = index -> updateResetCodeButton(index);
        loginCodeCountdownAction = index -> updateLoginCodeButton(index);
        // The streams are subscribed only here and in resetCountdowns; their subscriptions are not
        // passed to addDisposable and live only in countdownDisposable.
        countdownDisposable = new CompositeDisposable(loginCodeCountdown.subscribe(loginCodeCountdownAction), resetCodeCountdown.subscribe(resetCodeCountdownAction));
    }

    // 邮箱找回按钮点击
    private void onEmailResetClick(View view) {
        submitEmailReset();
    }

    /**
     * 绑定常规点击事件
     */
    private void bindClickListeners() {
        LogUtils.d("initClick");
        addDisposable(AppUtils.bindClick(binding.loginHeader2, this::onLoginHintClick));
        addDisposable(AppUtils.bindClick(binding.actionClose, this::onCloseClick));
        addDisposable(AppUtils.bindClick(binding.loginQuestion, this::onSecurityQuestionClick));
        addDisposable(AppUtils.bindClick(binding.actionInphone, this::onPhoneLoginTabClick));
        addDisposable(AppUtils.bindClick(binding.actionInpw, this::onPasswordLoginTabClick));
        addDisposable(AppUtils.bindClick(binding.findpasswordBacklogin, this::onBackToLoginClick));
        addDisposable(AppUtils.bindClick(binding.loginTogetpw, this::onForgotPasswordClick));
        addDisposable(AppUtils.bindClick(binding.findpasswordInpw, this::onEmailTabClick));
        addDisposable(AppUtils.bindClick(binding.findpasswordInphone, this::onPhoneResetTabClick));
        addDisposable(AppUtils.bindClick(binding.toRule, this::onUserAgreementClick));
        addDisposable(AppUtils.bindClick(binding.toRule2, this::onUserAgreementTextClick));
        addDisposable(AppUtils.bindClick(binding.toPrivacy, this::onPrivacyPolicyClick));
        addDisposable(AppUtils.bindClick(binding.toPrivacy2, this::onPrivacyPolicyTextClick));
        addDisposable(AppUtils.bindClick(binding.phoneLoginButton, this::onPhoneLoginSubmitClick));
        addDisposable(AppUtils.bindClick(binding.loginButton, this::onPasswordLoginSubmitClick));
        addDisposable(AppUtils.bindClick(binding.loginWeibo, this::onSinaLoginClick));
        addDisposable(AppUtils.bindClick(binding.loginQq, this::onQqLoginClick));
        addDisposable(AppUtils.bindClick(binding.findpasswordEmailButton, this::onEmailResetClick));
        addDisposable(AppUtils.bindClick(binding.findpasswordPhonenumberButton, this::onPhoneResetClick));
        addDisposable(AppUtils.bindClick(binding.resetpasswordButton, this::onResetPasswordClick));
    }

    // 手机找回按钮点击
    private void onPhoneResetClick(View view) {
        submitPhoneReset();
    }

    // 重设密码按钮点击
    private void onResetPasswordClick(View view) {
        submitPasswordReset();
    }

    /**
     * 清空用户名
     */
    private void clearUsername(View v) {
        binding.loginUsernameInput.setText("");
        ((View) binding.loginUsernameEndicon.getParent()).setVisibility(View.GONE);
    }

    // 打开用户协议
    private void openUserAgreement() {
        // Only the type extra differs from openPrivacyPolicy: rule here, privacy there; both start
        // LicenseActivity from the host activity.
        Intent licenseIntent = new Intent(activity, LicenseActivity.class);
        licenseIntent.putExtra("type", "rule");
        activity.startActivity(licenseIntent);
    }

    /**
     * 切换密码可见性
     */
    private void togglePasswordVisibility(View v) {
        // TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD shows masked text;
        // TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_VISIBLE_PASSWORD shows plain text. Any
        // other input type is treated as visible and switched to masked.
        if (binding.loginPasswordInput.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            binding.loginPasswordEndicon.setImageResource(R.drawable.ic_login_password_visibile);
            binding.loginPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            binding.loginPasswordEndicon.setImageResource(R.drawable.ic_login_password_invisibile);
            binding.loginPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // After the input type changes, the cursor is placed after the last character, so typing
        // keeps appending.
        binding.loginPasswordInput.setSelection(binding.loginPasswordInput.getText().length());
    }

    /**
     * 显示安全问题选择对话框
     */
    private void showSecurityQuestionDialog() {
        // Entry 0 stands for no question; the chosen position becomes questionIndex and goes with
        // the password login request.
        String[] items = new String[]{"不设置", "母亲的名字", "爷爷的名字", "父亲出生的城市", "您其中一位老师的名字", "您个人计算机的型号", "您最喜欢的餐馆名称", "驾驶执照最后四位数字"};
        new AlertDialog.Builder(activity)
                .setTitle("选择安全提问")
                .setItems(items, (dialog, which) -> onSecurityQuestionSelected(items, dialog, which))
                .create()
                .show();
    }

    /**
     * 清空安全问题答案
     */
    private void clearSecurityAnswer(View v) {
        binding.loginAnwserInput.setText("");
        ((View) binding.loginAnwserEndicon.getParent()).setVisibility(View.GONE);
    }

    /**
     * 清空手机号输入
     */
    private void clearPhoneInput(View v) {
        binding.phoneLoginPhonenumberInput.setText("");
        ((View) binding.phoneLoginPhonenumberEndicon.getParent()).setVisibility(View.GONE);
    }

    /**
     * 切换到手机号登录界面
     */
    private void showPhoneLoginTab() {
        // Shows the phone form, hides the password form, and makes the phone tab bold in the
        // normal color while dimming the password tab.
        binding.phoneloginPart.setVisibility(View.VISIBLE);
        binding.pwloginPart.setVisibility(View.GONE);
        binding.actionInphone.setTextColor(AppUtils.getColor(activity, R.color.login_normal_color));
        binding.actionInphone.setTypeface(Typeface.create("normal", Typeface.BOLD));
        binding.actionInpw.setTextColor(AppUtils.getColor(activity, R.color.Light_Text));
        binding.actionInpw.setTypeface(Typeface.create("normal", Typeface.NORMAL));
        // The keyboard is hidden through the username field because both login tabs share this
        // step.
        KeyboardUtils.hideSoftInput(binding.loginUsernameInput);
        if (questionShown) {
            binding.loginAnwser.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 清空登录验证码输入
     */
    private void clearLoginCodeInput(View v) {
        binding.phoneLoginSeccodeInput.setText("");
        ((View) binding.phoneLoginSeccodeEndicon.getParent()).setVisibility(View.GONE);
    }

    // qq授权登录
    private UMAuthListener qqAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        // Token and uid are read from the map under the keys accessToken and uid. The request is
        // started first and the HUD shown after it; requestQqLogin's callbacks dismiss the HUD on
        // both success and failure.
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // 信息获取成功
            requestQqLogin(map.get("accessToken"), map.get("uid"));
            progressHud.setLabel("正在登录...", AppUtils.getColor(activity, R.color.hud_text_color)).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // extractErrorCode keeps only the first run of digits in the SDK message, so the toast
            // shows a bare code.
            String message = "授权失败。错误代码：" + extractErrorCode(throwable.getMessage());
            ToastUtils.show(message);
        }

        // Cancelling the authorization shows nothing and leaves the dialog as it is.
        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };

    /**
     * 清空邮箱输入
     */
    private void clearEmailInput(View v) {
        binding.findpasswordEmailInput.setText("");
        ((View) binding.findpasswordEmailEndicon.getParent()).setVisibility(View.GONE);
    }

    // 手机验证码登录
    private void requestPhoneLogin(String phoneNumber, String phoneCode) {

        // 开始登录,设置Loading
        setLoginTabLoading("phonelogin");

        // The outcome is read from the returnmessage preferences under msg_val and msg_str rather
        // than from the response object; from the response only bindauth is used.
        addSubscription(new LoginRequest(new Subscriber<LoginByPhoneData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A network error puts the button back in its idle state and makes it clickable
                // again so the user can retry.
                setLoginTabIdle("phonelogin", true);
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(LoginByPhoneData loginByPhoneData) {
                SharedPreferences spf = AppUtils.getPreferences(activity, "returnmessage");
                String messageval = spf.getString("msg_val", "");
                String messagestr = spf.getString("msg_str", "");

                // There are three outcomes. location_login_phone_succeed opens LogintoRegFragment
                // with bindauth and closes this dialog 250 ms later. login_succeed closes it at
                // once. Any other value re-enables the button and shows msg_str.
                if (messageval.equals("location_login_phone_succeed")) {
                    // Clickable stays false on this path because the dialog is about to close.
                    setLoginTabIdle("phonelogin", false);
                    LogintoRegFragment.newInstance(loginByPhoneData.bindauth).show(getParentFragmentManager(), "logintoreg");

                    //稍作延时后关闭自身
                    new Handler().postDelayed(this::dismissSelf, 250);
                } else if (messageval.equals("login_succeed")) {
                    setLoginTabIdle("phonelogin", false);
                    ToastUtils.show("成功登录");
                    dismiss();
                } else {
                    setLoginTabIdle("phonelogin", true);
                    ToastUtils.show(messagestr);
                }
            }

            private void dismissSelf() {
                // dismissAllowingStateLoss is used because the delayed call can run after the
                // fragment's state has been saved.
                dismissAllowingStateLoss();
            }
        }, phoneNumber, phoneCode, AppUtils.getFormhash(activity), true).getSubscription());
    }

    /**
     * 清空重置手机号输入
     */
    private void clearResetPhoneInput(View v) {
        binding.findpasswordPhonenumberInput.setText("");
        ((View) binding.findpasswordPhonenumberEndicon.getParent()).setVisibility(View.GONE);
    }

    // 打开隐私协议
    private void openPrivacyPolicy() {
        Intent licenseIntent = new Intent(activity, LicenseActivity.class);
        licenseIntent.putExtra("type", "privacy");
        activity.startActivity(licenseIntent);
    }

    /**
     * 清空重置验证码输入
     */
    private void clearResetCodeInput(View v) {
        binding.findpasswordPhonenumberSeccodeInput.setText("");
        ((View) binding.findpasswordPhonenumberSeccodeEndicon.getParent()).setVisibility(View.GONE);
    }

    // 隐藏键盘并记录日志
    private void onLoginHintClick(View view) {
        KeyboardUtils.hideSoftInput(binding.loginUsernameInput);
        LogUtils.d("密码登录、手机登录、邮箱找回密码、手机重设密码");
    }

    // 新浪微博登录
    private void loginWithSina() {

        if(!agreed){
            ToastUtils.show("同意《用户协议》和《隐私协议》后才能登录");
            return;
        }

        shareApi.getPlatformInfo(activity, SHARE_MEDIA.SINA, sinaAuthListener);
    }

    //短信发送
    private void requestSmsCode(String phoneNumber, String interfaceType) {
        // interfaceType is login for the phone-login button and getpass for the recovery button;
        // the form hash from AppUtils is sent along.
        addSubscription(new LoginRequest(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData messageData) {
                String messageval = messageData.messageval;
                String messagestr = messageData.messagestr;

                // Only sms_send_succeed counts as sent. Any other reply shows the server text and
                // resets both countdowns so the button works again at once, while a network error
                // leaves the countdown running.
                if(messageval.equals("sms_send_succeed")) {
                    ToastUtils.show("验证码已发送，10分钟内有效");
                }  else {
                    ToastUtils.show(messagestr);
                    resetCountdowns();
                }
            }
        }, phoneNumber, interfaceType, AppUtils.getFormhash(activity)).getSubscription());

    }

    // 关闭自己
    private void onCloseClick(View view) {
        dismiss();
    }

    // 显示安全提问对话框
    private void onSecurityQuestionClick(View view) {
        showSecurityQuestionDialog();
    }

    // 切换到手机
    private void onPhoneLoginTabClick(View view) {
        showPhoneLoginTab();
    }

    // 切换到密码
    private void onPasswordLoginTabClick(View view) {
        showPasswordLoginTab();
    }

    // 返回登录页
    private void onBackToLoginClick(View view) {
        showLoginPage();
    }

    // 新浪微博授权登录
    private UMAuthListener sinaAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // 信息获取成功
            requestSinaLogin(map.get("accessToken"), map.get("uid"));
            progressHud.setLabel("正在登录...", AppUtils.getColor(activity, R.color.hud_text_color)).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            String message = "授权失败。错误代码：" + extractErrorCode(throwable.getMessage());
            ToastUtils.show(message);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };

    /**
     * 显示登录主界面
     */
    private void showLoginPage() {
        // Returns to the login page on the phone tab, shows the third-party row, and hides every
        // recovery part. It clears the recovery and phone-login fields but keeps the username,
        // password and security answer.
        showPhoneLoginTab();
        binding.thirdbindPart.setVisibility(View.VISIBLE);
        binding.actionInphoneTip.setVisibility(View.VISIBLE);
        setResetTabsVisible(false);
        binding.findpasswordEmailPart.setVisibility(View.GONE);
        binding.findpasswordPhonenumberPart.setVisibility(View.GONE);
        binding.resetpasswordPart.setVisibility(View.GONE);
        clearPasswordResetFields();
        clearPhoneResetFields();
        clearEmailResetFields();
        clearPhoneLoginFields();
        KeyboardUtils.hideSoftInput(binding.findpasswordEmailInput);
        binding.loginHeader.setText("Hi，");
        if (questionShown) {
            binding.loginAnwser.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 清空邮箱重置表单字段
     */
    private void clearEmailResetFields() {
        binding.findpasswordEmailInput.setText("");
        ((View) binding.findpasswordEmailEndicon.getParent()).setVisibility(View.GONE);
    }


    /**
     * 清空手机重置表单字段
     */
    private void clearPhoneResetFields() {
        binding.findpasswordPhonenumberInput.setText("");
        binding.findpasswordPhonenumberSeccodeInput.setText("");
        ((View) binding.findpasswordPhonenumberEndicon.getParent()).setVisibility(View.GONE);
        ((View) binding.findpasswordPhonenumberSeccodeEndicon.getParent()).setVisibility(View.GONE);
    }

    /**
     * 清空手机登录表单字段
     */
    private void clearPhoneLoginFields() {
        binding.phoneLoginSeccodeInput.setText("");
        binding.phoneLoginPhonenumberInput.setText("");
        ((View) binding.phoneLoginPhonenumberEndicon.getParent()).setVisibility(View.GONE);
        ((View) binding.phoneLoginSeccodeEndicon.getParent()).setVisibility(View.GONE);
    }

    /**
     * 显示手机重置选项卡
     */
    private void showResetPhoneTab() {
        // Shows the phone recovery form in place of the email one, highlights its tab, and opens
        // the keyboard on the phone field.
        binding.findpasswordEmailPart.setVisibility(View.GONE);
        binding.findpasswordPhonenumberPart.setVisibility(View.VISIBLE);
        binding.findpasswordInphone.setTextColor(AppUtils.getColor(activity, R.color.login_normal_color));
        binding.findpasswordInphone.setTypeface(Typeface.create("normal", Typeface.BOLD));
        binding.findpasswordInpw.setTextColor(AppUtils.getColor(activity, R.color.Light_Text));
        binding.findpasswordInpw.setTypeface(Typeface.create("normal", Typeface.NORMAL));
        KeyboardUtils.showSoftInput(binding.findpasswordPhonenumberInput);
    }

    /**
     * 处理安全问题选项选择
     */
    private void onSecurityQuestionSelected(String[] items, DialogInterface dialog, int which) {
        // which is the list position, where 0 is the no-question entry; for example, picking the
        // third entry sets questionIndex to 2 and the label to that question followed by a colon.
        questionIndex = which;
        if (which > 0) {
            binding.loginQuestion.setText(items[which] + "：");
            binding.loginAnwser.setVisibility(View.VISIBLE);
        } else {
            binding.loginQuestion.setText(R.string.login_question_hint);
            binding.loginAnwser.setVisibility(View.GONE);
        }
        // isShown is true only when the row and all its ancestors are visible, so this records
        // what is actually on screen after the pick rather than just the row's own visibility.
        questionShown = binding.loginAnwser.isShown();
    }

    /**
     * 显示密码登录选项卡
     */
    private void showPasswordLoginTab() {
        // Mirror of showPhoneLoginTab with the two forms and tab styles swapped.
        binding.phoneloginPart.setVisibility(View.GONE);
        binding.pwloginPart.setVisibility(View.VISIBLE);
        binding.actionInpw.setTextColor(AppUtils.getColor(activity, R.color.login_normal_color));
        binding.actionInpw.setTypeface(Typeface.create("normal", Typeface.BOLD));
        binding.actionInphone.setTextColor(AppUtils.getColor(activity, R.color.Light_Text));
        binding.actionInphone.setTypeface(Typeface.create("normal", Typeface.NORMAL));
        KeyboardUtils.hideSoftInput(binding.loginUsernameInput);
        if (questionShown) {
            binding.loginAnwser.setVisibility(View.GONE);
        }
    }

    /**
     * 显示忘记密码选项卡
     */
    private void showForgotPasswordPanel() {
        // The forgot-password link doubles as a back link: when its text reads 返回登录 the login page
        // is restored; otherwise the login forms and third-party row are hidden and the email
        // recovery form opens as the default tab.
        if (binding.loginTogetpw.getText().equals("返回登录")) {
            showLoginPage();
        } else {
            binding.phoneloginPart.setVisibility(View.GONE);
            binding.pwloginPart.setVisibility(View.GONE);
            binding.thirdbindPart.setVisibility(View.GONE);
            binding.actionInphoneTip.setVisibility(View.INVISIBLE);
            setResetTabsVisible(true);
            binding.findpasswordEmailPart.setVisibility(View.VISIBLE);
            binding.loginHeader.setText("找回密码");
            KeyboardUtils.showSoftInput(binding.findpasswordEmailInput);
            if (questionShown) {
                binding.loginAnwser.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置找回密码选项卡可见性
     */
    private void setResetTabsVisible(boolean visible) {
        // true swaps the login tabs for the recovery tabs and resets their styles so email is the
        // highlighted one; false shows the login tabs again and hides the recovery header.
        if (visible) {
            binding.actionInphone.setVisibility(View.GONE);
            binding.actionInpw.setVisibility(View.GONE);
            binding.findpasswordHead.setVisibility(View.VISIBLE);
            binding.findpasswordInpw.setTextColor(AppUtils.getColor(activity, R.color.login_normal_color));
            binding.findpasswordInpw.setTypeface(Typeface.create("normal", Typeface.BOLD));
            binding.findpasswordInphone.setTextColor(AppUtils.getColor(activity, R.color.Light_Text));
            binding.findpasswordInphone.setTypeface(Typeface.create("normal", Typeface.NORMAL));
        } else {
            binding.actionInphone.setVisibility(View.VISIBLE);
            binding.actionInpw.setVisibility(View.VISIBLE);
            binding.findpasswordHead.setVisibility(View.GONE);
        }
    }

    /**
     * 显示邮箱重置选项卡
     */
    private void showEmailResetTab() {
        binding.findpasswordEmailPart.setVisibility(View.VISIBLE);
        binding.findpasswordPhonenumberPart.setVisibility(View.GONE);
        binding.findpasswordInpw.setTextColor(AppUtils.getColor(activity, R.color.login_normal_color));
        binding.findpasswordInpw.setTypeface(Typeface.create("normal", Typeface.BOLD));
        binding.findpasswordInphone.setTextColor(AppUtils.getColor(activity, R.color.Light_Text));
        binding.findpasswordInphone.setTypeface(Typeface.create("normal", Typeface.NORMAL));
        KeyboardUtils.showSoftInput(binding.findpasswordEmailInput);
    }

    /**
     * 选择用户协议添加
     */
    private void setUserAgreementChecked(Boolean isChecked) throws Throwable {
        // agreed takes this box's new value, and if the other box is unchecked it is set to match,
        // which fires setPrivacyPolicyChecked. For example, ticking this box while the other is
        // unticked sets agreed to true and ticks the other box; its handler sets agreed to true
        // again and stops, since this box is already checked. Unticking this box while the other
        // stays ticked leaves agreed false.
        agreed = isChecked;
        if (!binding.checkRule2.isChecked()) {
            binding.checkRule2.setChecked(agreed);
        }
    }

    /**
     * 清空密码重置表单字段
     */
    private void clearPasswordResetFields() {
        binding.resetpasswordPw1Input.setText("");
        binding.resetpasswordPw2Input.setText("");
        ((View) binding.resetpasswordPw1Endicon.getParent()).setVisibility(View.GONE);
        ((View) binding.resetpasswordPw2Endicon.getParent()).setVisibility(View.GONE);
    }

    /**
     * 选择隐私协议添加
     */
    private void setPrivacyPolicyChecked(Boolean isChecked) throws Throwable {
        // Mirror of setUserAgreementChecked with the two boxes swapped, so either box can switch
        // both on, but unticking one never unticks the other.
        agreed = isChecked;
        if (!binding.checkRule.isChecked()) {
            binding.checkRule.setChecked(agreed);
        }
    }

    /**
     * 提交手机重置
     */
    private void submitPhoneReset() {
        // Checks run in order and stop at the first failure: an empty phone, a bad phone, an empty
        // code, then a bad code, each with its own toast.
        String phoneInput = binding.findpasswordPhonenumberInput.getText().toString();
        if (phoneInput.length() == 0) {
            ToastUtils.show("请输入手机号");
            return;
        }
        // The pattern accepts 11 digits that start with 1 followed by one of 3 to 9; for example,
        // 13812345678 passes, while 12812345678 fails on its second digit and a 10-digit number
        // fails on length.
        if (!Pattern.matches("^[1][3456789][0-9]{9}$", phoneInput)) {
            ToastUtils.show("无效号码，请重新输入");
            return;
        }
        String phoneCode = binding.findpasswordPhonenumberSeccodeInput.getText().toString();
        if (phoneCode.length() == 0) {
            ToastUtils.show("请输入验证码");
            return;
        }
        // The code must be exactly four digits: 0427 passes, but 042 and 04271 fail.
        if (!Pattern.matches("^[0-9]{4}$", phoneCode)) {
            ToastUtils.show("无效验证码，请重新输入");
            return;
        }
        requestPhonePasswordReset(phoneInput, phoneCode);
    }

    /**
     * 设置登录选项卡空闲状态
     */
    private void setLoginTabIdle(String type, boolean clickable) {
        // Undoes setLoginTabLoading for the given key by showing the label and hiding the progress
        // view. clickable false keeps the button disabled, for the paths that close the dialog or
        // move on. A key not listed changes nothing.
        switch (type) {
            case "phonelogin":
                binding.phoneLoginButtonText.setVisibility(View.VISIBLE);
                binding.phoneLoginButtonProw.setVisibility(View.GONE);
                if (clickable) {
                    binding.phoneLoginButton.setClickable(true);
                }
                break;

            case "pwlogin":
                binding.loginButtonText.setVisibility(View.VISIBLE);
                binding.loginButtonProw.setVisibility(View.GONE);
                if (clickable) {
                    binding.loginButton.setClickable(true);
                }
                break;

            case "fpwemail":
                binding.findpasswordEmailButtonText.setVisibility(View.VISIBLE);
                binding.findpasswordEmailButtonProw.setVisibility(View.GONE);
                if (clickable) {
                    binding.findpasswordEmailButton.setClickable(true);
                }
                break;

            case "fpwphone":
                binding.findpasswordPhonenumberButtonText.setVisibility(View.VISIBLE);
                binding.findpasswordPhonenumberButtonProw.setVisibility(View.GONE);
                if (clickable) {
                    binding.findpasswordPhonenumberButton.setClickable(true);
                }
                break;

            case "reset":
                binding.resetpasswordButtonText.setVisibility(View.VISIBLE);
                binding.resetpasswordButtonProw.setVisibility(View.GONE);
                if (clickable) {
                    binding.resetpasswordButton.setClickable(true);
                }
                break;
        }
    }

    /**
     * 提交密码重置
     */
    private void submitPasswordReset() {
        String pswContent1 = binding.resetpasswordPw1Input.getText().toString();
        String pswContent2 = binding.resetpasswordPw2Input.getText().toString();

        // Both new passwords must be non-empty and equal before the request is sent; the empty
        // check comes first, so two empty fields report that a new password is needed.
        if (!pswContent1.equals("")&&!pswContent2.equals("")) {
            if (!pswContent1.equals(pswContent2)) {
                progressHud.dismiss();
                ToastUtils.show("两次输入的密码不同");
                return;
            }
            requestPasswordReset(pswContent1, pswContent2);
        } else {
            progressHud.dismiss();
            ToastUtils.show("请输入要修改的新密码");
        }
    }

    /**
     * 切换密码眼睛图标可见性
     */
    private void togglePasswordEyeIcon(CharSequence input) throws Throwable {
        // The eye icon's frame appears only while the password field has text, so masking can only
        // be switched when something has been typed.
        if (input.length() > 0) {
            ((View) binding.loginPasswordEndicon.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((View) binding.loginPasswordEndicon.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * 切换新密码可见性
     */
    private void toggleNewPasswordVisibility(View v) {
        // Same masked/visible switch as the login password field, applied to the
        // new-password input.
        if (binding.resetpasswordPw1Input.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            binding.resetpasswordPw1Endicon.setImageResource(R.drawable.ic_login_password_visibile);
            binding.resetpasswordPw1Input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            binding.resetpasswordPw1Endicon.setImageResource(R.drawable.ic_login_password_invisibile);
            binding.resetpasswordPw1Input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        binding.resetpasswordPw1Input.setSelection(binding.resetpasswordPw1Input.getText().length());
    }

    /**
     * 切换用户名清空图标可见性
     */
    private void toggleUsernameClear(CharSequence input) throws Throwable {
        if (input.length() > 0) {
            ((View) binding.loginUsernameEndicon.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((View) binding.loginUsernameEndicon.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * 切换安全答案清空图标可见性
     */
    private void toggleSecurityAnswerClear(CharSequence input) throws Throwable {
        if (input.length() > 0) {
            ((View) binding.loginAnwserEndicon.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((View) binding.loginAnwserEndicon.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * 切换手机清空图标可见性
     */
    private void togglePhoneClear(CharSequence input) throws Throwable {
        if (input.length() > 0) {
            ((View) binding.phoneLoginPhonenumberEndicon.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((View) binding.phoneLoginPhonenumberEndicon.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * 切换登录验证码清空图标可见性
     */
    private void toggleLoginCodeClear(CharSequence input) throws Throwable {
        if (input.length() > 0) {
            ((View) binding.phoneLoginSeccodeEndicon.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((View) binding.phoneLoginSeccodeEndicon.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * 切换邮箱清空图标可见性
     */
    private void toggleEmailClear(CharSequence input) throws Throwable {
        if (input.length() > 0) {
            ((View) binding.findpasswordEmailEndicon.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((View) binding.findpasswordEmailEndicon.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * 切换重置手机号清空图标可见性
     */
    private void toggleResetPhoneClear(CharSequence input) throws Throwable {
        if (input.length() > 0) {
            ((View) binding.findpasswordPhonenumberEndicon.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((View) binding.findpasswordPhonenumberEndicon.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * 提取错误信息中的错误码
     */
    private String extractErrorCode(String errorText) {
        // Returns the first run of digits in the text, so "code 2008, retry 3" gives 2008; when
        // the text has no digits the result is the empty string.
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(errorText);
        return matcher.find() ? matcher.group(0) : "";
    }

    // 新浪微博登录请求
    private void requestSinaLogin(String accessToken, String uid) {

        // Weibo login request; its callbacks dismiss the HUD that sinaAuthListener showed, on both
        // success and failure.
        addSubscription(new MessageActionApi(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                progressHud.dismiss();
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData msg) {
                String messageval = msg.messageval;
                String messagestr = msg.messagestr; // 消息文本

                // The HUD is dismissed before the result is checked, so it goes away whether or
                // not login succeeded; only login_succeed closes the dialog.
                progressHud.dismiss();
                if(messageval.equals("login_succeed")){
                    ToastUtils.show("成功登录");
                    dismiss();
                }else {
                    ToastUtils.show(messagestr);
                }
            }
        }, accessToken, uid).getSubscription());
    }

    /**
     * 提交手机登录表单
     */
    private void submitPhoneLogin() {
        String phoneInput = binding.phoneLoginPhonenumberInput.getText().toString();
        if (phoneInput.length() == 0) {
            ToastUtils.show("请输入手机号");
            return;
        }
        if (!Pattern.matches("^[1][3456789][0-9]{9}$", phoneInput)) {
            ToastUtils.show("无效号码，请重新输入");
            return;
        }
        String loginCode = binding.phoneLoginSeccodeInput.getText().toString();
        if (loginCode.length() == 0) {
            ToastUtils.show("请输入验证码");
            return;
        }
        if (!Pattern.matches("^[0-9]{4}$", loginCode)) {
            ToastUtils.show("无效验证码，请重新输入");
            return;
        }
        // The agreement check comes last, so field errors are reported before the agreement
        // reminder.
        if (!agreed) {
            ToastUtils.show("同意《用户协议》和《隐私协议》后才能登录");
            return;
        }
        requestPhoneLogin(phoneInput, loginCode);
    }

    // QQ登录请求
    private void requestQqLogin(String accessToken, String uid) {

        // QQ login request; only login_succeed closes the dialog, and every other reply shows the
        // server text while the dialog stays open.
        addSubscription(new QqLoginRequest(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                progressHud.dismiss();
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData msg) {
                String messageval = msg.messageval;
                String messagestr = msg.messagestr; // 消息文本

                progressHud.dismiss();
                if(messageval.equals("login_succeed")){
                    ToastUtils.show("成功登录");
                    dismiss();
                }else {
                    ToastUtils.show(messagestr);
                }
            }
        }, accessToken, uid).getSubscription());
    }

    /**
     * 重置所有倒计时
     */
    private void resetCountdowns() {
        // Disposing stops both running intervals and also both click streams, so they are
        // subscribed again at once to keep the get-code buttons working, and the two buttons
        // return to their idle text and enabled state. Nothing happens when the holder is null or
        // already disposed.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
            countdownDisposable = new CompositeDisposable(loginCodeCountdown.subscribe(loginCodeCountdownAction), resetCodeCountdown.subscribe(resetCodeCountdownAction));
            binding.phoneLoginGetsec.setEnabled(true);
            binding.phoneLoginGetsec.setText("获取验证码");
            binding.findpasswordPhonenumberGetsec.setEnabled(true);
            binding.findpasswordPhonenumberGetsec.setText("获取验证码");
        }
    }

    /**
     * 提交密码登录表单
     */
    private void submitPasswordLogin() {
        String usernameText = binding.loginUsernameInput.getText().toString();
        if (usernameText.length() == 0) {
            ToastUtils.show("请输入登录账号");
            return;
        }
        String passwordText = binding.loginPasswordInput.getText().toString();
        if (passwordText.length() == 0) {
            ToastUtils.show("请输入密码");
            return;
        }
        // The answer is read without any check, so an empty answer, or the text left in the hidden
        // row when questionIndex is 0, is sent as is.
        String answerText = binding.loginAnwserInput.getText().toString();
        if (!agreed) {
            ToastUtils.show("同意《用户协议》和《隐私协议》后才能登录");
            return;
        }
        requestPasswordLogin(usernameText, passwordText, questionIndex, answerText);
    }

    /**
     * 提交邮箱重置
     */
    private void submitEmailReset() {
        // Only emptiness is checked here; the email's format is left to the server reply shown by
        // requestEmailPasswordReset.
        String emailText = binding.findpasswordEmailInput.getText().toString();
        if (emailText.isEmpty()) {
            ToastUtils.show("请输入邮箱");
        } else {
            requestEmailPasswordReset(emailText);
        }
    }

    /**
     * 更新登录验证码按钮状态
     */
    private void updateLoginCodeButton(Long time) throws Throwable {
        // A value of 0 arrives on the last tick and re-enables the button; every other value only
        // updates the remaining seconds in its text.
        if (time == 0L) {
            binding.phoneLoginGetsec.setEnabled(true);
            binding.phoneLoginGetsec.setText("获取验证码");
        } else {
            binding.phoneLoginGetsec.setText(String.format("重新获取(%d)", time));
        }
    }

    /**
     * 验证登录手机号
     */
    private ObservableSource validateLoginPhone(Object v) throws Throwable {
        // An empty source makes the following flatMap see nothing, so an invalid number starts
        // neither the SMS request nor the countdown; just(true) lets the tap through to
        // startLoginCodeCountdown.
        String phone = binding.phoneLoginPhonenumberInput.getText().toString();
        if (phone.length() == 0) {
            ToastUtils.show("请输入手机号");
            return Observable.empty();
        }
        if (!Pattern.matches("^[1][3456789][0-9]{9}$", phone)) {
            ToastUtils.show("无效号码，请重新输入");
            return Observable.empty();
        }
        return Observable.just(true);
    }

    /**
     * 计算登录验证码倒计时
     */
    private Long loginCodeCountdownRemaining(Long time) throws Throwable {
        // interval counts ticks from 0, so with 60 seconds tick 0 becomes 59 and tick 59 becomes
        // 0, the value that re-enables the button.
        return countdownSeconds - (time + 1);
    }

    // 使用密码登录
    private void requestPasswordLogin(String username, String password, int securityQuestion, String securityAnswer) {

        // 开始登录,设置Loading
        setLoginTabLoading("pwlogin");

        // Password login request; questionIndex and the answer are sent alongside the username and
        // password.
        addSubscription(new ThreadPostModel(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                setLoginTabIdle("pwlogin", true);
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData msg) {
                String messageval = msg.messageval;
                String messagestr = msg.messagestr; // 消息文本
                // Only login_succeed closes the dialog, and the button stays unclickable on that
                // path; any other reply re-enables it and shows the server text.
                if(messageval.equals("login_succeed")){
                    setLoginTabIdle("pwlogin", false);
                    ToastUtils.show("成功登录");
                    dismiss();
                }else {
                    setLoginTabIdle("pwlogin", true);
                    ToastUtils.show(messagestr);
                }
            }
        }, username, password, securityQuestion, securityAnswer).getSubscription());
    }

    /**
     * 设置登录选项卡加载状态
     */
    private void setLoginTabLoading(String type) {
        // Hides the button's label, shows its progress view and makes the button unclickable so a
        // repeat tap cannot send a second request. The keys are phonelogin, pwlogin, fpwemail,
        // fpwphone and reset; a key not listed changes nothing.
        switch (type) {
            case "phonelogin":
                binding.phoneLoginButtonText.setVisibility(View.GONE);
                binding.phoneLoginButtonProw.setVisibility(View.VISIBLE);
                binding.phoneLoginButton.setClickable(false);
                break;

            case "pwlogin":
                binding.loginButtonText.setVisibility(View.GONE);
                binding.loginButtonProw.setVisibility(View.VISIBLE);
                binding.loginButton.setClickable(false);
                break;

            case "fpwemail":
                binding.findpasswordEmailButtonText.setVisibility(View.GONE);
                binding.findpasswordEmailButtonProw.setVisibility(View.VISIBLE);
                binding.findpasswordEmailButton.setClickable(false);
                break;

            case "fpwphone":
                binding.findpasswordPhonenumberButtonText.setVisibility(View.GONE);
                binding.findpasswordPhonenumberButtonProw.setVisibility(View.VISIBLE);
                binding.findpasswordPhonenumberButton.setClickable(false);
                break;

            case "reset":
                binding.resetpasswordButtonText.setVisibility(View.GONE);
                binding.resetpasswordButtonProw.setVisibility(View.VISIBLE);
                binding.resetpasswordButton.setClickable(false);
                break;
        }
    }

    // 请求发送重置密码邮件
    private void requestEmailPasswordReset(String email) {

        // 设置Loading
        setLoginTabLoading("fpwemail");


        addSubscription(new ThreadPostModel(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                setLoginTabIdle("fpwemail", true);
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData msg) {
                String messageval = msg.messageval;
                String messagestr = msg.messagestr;

                // The button is re-enabled on both outcomes, since a failed send can be retried
                // with another address.
                setLoginTabIdle("fpwemail", true);

                // On getpasswd_send_succeed the user is taken back to the login page, which also
                // clears the email field.
                if(messageval.equals("getpasswd_send_succeed")) {
                    ToastUtils.show("重置密码邮件已发送至你的邮箱，请尽快查看");
                    showLoginPage();
                }else {
                    ToastUtils.show(messagestr);
                }
            }
        }, email, AppUtils.getFormhash(activity)).getSubscription());
    }

    // 请求密码重置通过手机
    private void requestPhonePasswordReset(String phoneNumber, String phoneCode) {

        // 设置Loading
        setLoginTabLoading("fpwphone");


        addSubscription(new LoginRequest(new Subscriber<FindpasswordByPhoneData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                setLoginTabIdle("fpwphone", true);
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(FindpasswordByPhoneData findpasswordByPhoneData) {
                // As with phone login, the outcome comes from the returnmessage preferences; the
                // response object supplies only the three values kept for the next step.
                SharedPreferences spf = AppUtils.getPreferences(activity, "returnmessage");
                String messageval = spf.getString("msg_val", "");
                String messagestr = spf.getString("msg_str", "");

                setLoginTabIdle("fpwphone", true);
                // On success the phone recovery form gives way to the new-password form under a
                // changed header. The recovery header is made INVISIBLE, so it keeps its space,
                // and the phone fields are cleared.
                if (messageval.equals("location_getpw_phone_succeed")) {
                    binding.findpasswordPhonenumberPart.setVisibility(View.GONE);
                    binding.loginHeader.setText("重设密码");
                    binding.findpasswordHead.setVisibility(View.INVISIBLE);
                    binding.resetpasswordPart.setVisibility(View.VISIBLE);
                    clearPhoneResetFields();

                    //获取所需信息
                    idString = findpasswordByPhoneData.idstring;
                    // idString, sign and userBindUid identify this recovery when
                    // requestPasswordReset sends the new passwords.
                    sign = findpasswordByPhoneData.sign;
                    userBindUid = findpasswordByPhoneData.userbinduid;
                }else {
                    ToastUtils.show(messagestr);
                }
            }
        }, phoneNumber, true, phoneCode, AppUtils.getFormhash(activity)).getSubscription());
    }

    // 执行密码重置请求
    private void requestPasswordReset(String pswContent1, String pswContent2) {

        setLoginTabLoading("reset");

        // Sends userBindUid, idString and sign from the phone recovery step together with both new
        // passwords and the form hash.
        addSubscription(new LoginRequest(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                setLoginTabIdle("reset", true);
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData msg) {
                String messageval = msg.messageval;
                String messagestr = msg.messagestr;

                setLoginTabIdle("reset", true);
                ToastUtils.show(messagestr);// 重置成功后返回登录页面
                // The server text is always shown, but only this exact value returns to the login
                // page; on any other value the new-password form stays open for another try.
                if (messageval.equals("getpasswd_succeed//1")) {
                    showLoginPage();
                }

            }
        }, userBindUid, idString, sign, pswContent1, pswContent2, AppUtils.getFormhash(activity)).getSubscription());
    }

    /**
     * 验证重置手机号
     */
    private ObservableSource validateResetPhone(Object v) throws Throwable {
        // Same checks as validateLoginPhone, applied to the recovery phone field.
        String phone = binding.findpasswordPhonenumberInput.getText().toString();
        if (phone.length() == 0) {
            ToastUtils.show("请输入手机号");
            return Observable.empty();
        }
        if (!Pattern.matches("^[1][3456789][0-9]{9}$", phone)) {
            ToastUtils.show("无效号码，请重新输入");
            return Observable.empty();
        }
        return Observable.just(true);
    }

    /**
     * 切换重置验证码清空图标可见性
     */
    private void toggleResetCodeClear(CharSequence input) throws Throwable {
        if (input.length() > 0) {
            ((View) binding.findpasswordPhonenumberSeccodeEndicon.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((View) binding.findpasswordPhonenumberSeccodeEndicon.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * 更新重置验证码按钮状态
     */
    private void updateResetCodeButton(Long time) throws Throwable {
        // Same tick handling as updateLoginCodeButton, applied to the recovery get-code button.
        if (time == 0L) {
            binding.findpasswordPhonenumberGetsec.setEnabled(true);
            binding.findpasswordPhonenumberGetsec.setText("获取验证码");
        } else {
            binding.findpasswordPhonenumberGetsec.setText(String.format("重新获取(%d)", time));
        }
    }

    /**
     * 计算重置验证码倒计时
     */
    private Long resetCodeCountdownRemaining(Long time) throws Throwable {
        return countdownSeconds - (time + 1);
    }

    /**
     * 启动登录验证码倒计时
     */
    private ObservableSource startLoginCodeCountdown(Object v) throws Throwable {
        // The button is disabled and shows 60 at once, and the SMS request for the entered phone
        // starts before the countdown source is returned.
        binding.phoneLoginGetsec.setEnabled(false);
        binding.phoneLoginGetsec.setText(String.format("重新获取(%d)", countdownSeconds));
        requestSmsCode(binding.phoneLoginPhonenumberInput.getText().toString(), "login");
        // Emits one tick per second on the io scheduler and stops after 60, each tick mapped to
        // the seconds left, from 59 down to 0.
        return Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                .take(countdownSeconds)
                .map(time -> loginCodeCountdownRemaining(time));
    }

    /**
     * 切换重置密码清空图标可见性
     */
    private void toggleResetPasswordClear(CharSequence input) throws Throwable {
        if (input.length() > 0) {
            ((View) binding.resetpasswordPw1Endicon.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((View) binding.resetpasswordPw1Endicon.getParent()).setVisibility(View.GONE);
        }
    }

    private void onUserAgreementClick(View view) {
        openUserAgreement();
    }

    /**
     * 切换重置确认清空图标可见性
     */
    private void toggleResetConfirmClear(CharSequence input) throws Throwable {
        if (input.length() > 0) {
            ((View) binding.resetpasswordPw2Endicon.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((View) binding.resetpasswordPw2Endicon.getParent()).setVisibility(View.GONE);
        }
    }

    private void onUserAgreementTextClick(View view) {
        openUserAgreement();
    }

    /**
     * 切换确认密码可见性
     */
    private void toggleConfirmPasswordVisibility(View v) {
        // Same masked/visible switch, applied to the confirmation input.
        if (binding.resetpasswordPw2Input.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            binding.resetpasswordPw2Endicon.setImageResource(R.drawable.ic_login_password_visibile);
            binding.resetpasswordPw2Input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            binding.resetpasswordPw2Endicon.setImageResource(R.drawable.ic_login_password_invisibile);
            binding.resetpasswordPw2Input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        binding.resetpasswordPw2Input.setSelection(binding.resetpasswordPw2Input.getText().length());
    }

    private void onPrivacyPolicyClick(View view) {
        openPrivacyPolicy();
    }

    private void onPrivacyPolicyTextClick(View view) {
        openPrivacyPolicy();
    }

    /**
     * 启动重置验证码倒计时
     */
    private ObservableSource startResetCodeCountdown(Object v) throws Throwable {
        // Same as startLoginCodeCountdown for the recovery button, except the SMS request uses the
        // getpass type and the recovery phone field.
        binding.findpasswordPhonenumberGetsec.setEnabled(false);
        binding.findpasswordPhonenumberGetsec.setText(String.format("重新获取(%d)", countdownSeconds));
        requestSmsCode(binding.findpasswordPhonenumberInput.getText().toString(), "getpass");
        return Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                .take(countdownSeconds)
                .map(time -> resetCodeCountdownRemaining(time));
    }

    private void onPhoneLoginSubmitClick(View view) {
        submitPhoneLogin();
    }

    private void onPasswordLoginSubmitClick(View view) {
        submitPasswordLogin();
    }

    private void onSinaLoginClick(View view) {
        loginWithSina();
    }

    private void onEmailTabClick(View view) {
        showEmailResetTab();
    }

    private void onPhoneResetTabClick(View view) {
        showResetPhoneTab();
    }

    private void onForgotPasswordClick(View view) {
        showForgotPasswordPanel();
    }
}
