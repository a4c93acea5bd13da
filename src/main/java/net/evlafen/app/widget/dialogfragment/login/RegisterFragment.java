/*
 * Runs a full-screen phone sign-up dialog: text watchers show or hide each field's end icon, a
 * throttled click stream on the code button checks the phone number, asks the server for an SMS
 * code and ticks a 60-second countdown on the button, and the submit button validates phone, code,
 * agreement, username and password in that order before sending the sign-up request. The countdown
 * stream and its consumer are kept in fields so a failed SMS send can dispose and re-subscribe
 * them. Views are wired in onCreateView, and the dialog is widened to the display width again on
 * each resume.
 */
package net.evlafen.app.widget.dialogfragment.login;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.hjq.toast.ToastUtils;
import com.jakewharton.rxbinding4.view.RxView;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;

import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.evlafen.app.R;
import net.evlafen.app.api.model.LoginRequest;
import net.evlafen.app.base.BaseDialogFragment;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.databinding.FragmentRegsiterBinding;
import net.evlafen.app.ui.setting.LicenseActivity;
import net.evlafen.app.widget.utils.KeyboardUtils;
import net.evlafen.app.widget.utils.ScreenUtils;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

public class RegisterFragment extends BaseDialogFragment {

    /**
     * Fetched and given a config that asks for authorization when user info is read.
     */
    private UMShareAPI shareApi;
    private FragmentRegsiterBinding binding;
    private KProgressHUD progressHud;
    private AppCompatActivity activity;
    /**
     * Mirrors the agreement checkbox and is read only by validateAndRegister; it starts false, so
     * sign-up is refused until the box is ticked.
     */
    private boolean agreed = false;
    /**
     * Length of the SMS countdown in seconds, and also the number shown on the button right after
     * a send starts.
     */
    private final int countdownSeconds = 60;
    /**
     * Kept, together with countdownConsumer, so cancelCountdown can subscribe the same click chain
     * again after disposing it.
     */
    private Observable<Long> countdownObservable;
    private Disposable countdownSubscription;  // 倒计时的订阅信息对象
    private Consumer<Long> countdownConsumer;

    /**
     * Always swaps the spinner back to the button label; clickability is turned back on only for
     * true, so false leaves whatever showLoading set.
     */
    private void setSubmitEnabled(boolean enable) {
        binding.phoneRegButtonText.setVisibility(View.VISIBLE);
        binding.phoneRegButtonProw.setVisibility(View.GONE);
        if (enable) {
            binding.phoneRegButton.setClickable(true);
        }
    }

    /**
     * Each watcher toggles the frame around its field's end icon, so the icon shows only while the
     * field holds text.
     */
    private void bindInputWatchers() {
        addDisposable(RxTextView.textChanges(binding.phoneRegPhonenumberInput).subscribe(this::updatePhoneClearVisibility));
        addDisposable(RxTextView.textChanges(binding.phoneRegSeccodeInput).subscribe(this::updateCodeClearVisibility));
        addDisposable(RxTextView.textChanges(binding.phoneRegUsernameInput).subscribe(this::updateNameClearVisibility));
        addDisposable(RxTextView.textChanges(binding.phoneRegPasswordInput).subscribe(this::updatePasswordClearVisibility));
    }

    private void bindClearButtons() {
        // Each of these buttons stands in a frame with its word; the frame is what shows and hides.
        addDisposable(AppUtils.bindClick(binding.phoneRegUsernameEndicon, this::clearName));
        addDisposable(AppUtils.bindClick(binding.phoneRegPhonenumberEndicon, this::clearPhone));
        addDisposable(AppUtils.bindClick(binding.phoneRegSeccodeEndicon, this::clearCode));
        addDisposable(AppUtils.bindClick(binding.phoneRegPasswordEndicon, this::togglePasswordVisibility));
    }

    /**
     * Tapping regContent pastes the clipboard into the phone field rather than focusing anything.
     */
    private void bindActionButtons() {
        addDisposable(AppUtils.bindClick(binding.regContent, this::pastePhone));
        addDisposable(AppUtils.bindClick(binding.actionClose, this::closeDialog));
        addDisposable(AppUtils.bindClick(binding.phoneRegButton, this::onSubmitClick));
        addDisposable(AppUtils.bindClick(binding.toRule, this::onRulesClick));
        addDisposable(AppUtils.bindClick(binding.toPrivacy, this::onPrivacyClick));
    }

    /**
     * A click passes a one-second throttleFirst, then validatePhoneForSms either ends it with an
     * empty stream or passes it on to startCountdown, whose ticks are flattened into this stream
     * and rendered on the main thread.
     */
    private void setupCountdown() {
        countdownObservable = RxView.clicks(binding.phoneRegGetsec)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(o -> validatePhoneForSms(o))
                .flatMap(o -> startCountdown(o))
                .observeOn(AndroidSchedulers.mainThread());
        countdownConsumer = this::showCountdown;
        // One subscription holds both the click listener and any running countdown, so disposing
        // it stops both.
        countdownSubscription = countdownObservable.subscribe(countdownConsumer);
    }

    private void updatePhoneClearVisibility(CharSequence text) throws Throwable {
        if (text.length() > 0) {
            ((View) binding.phoneRegPhonenumberEndicon.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((View) binding.phoneRegPhonenumberEndicon.getParent()).setVisibility(View.GONE);
        }
    }

    private void updateCodeClearVisibility(CharSequence text) throws Throwable {
        if (text.length() > 0) {
            ((View) binding.phoneRegSeccodeEndicon.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((View) binding.phoneRegSeccodeEndicon.getParent()).setVisibility(View.GONE);
        }
    }

    private void updateNameClearVisibility(CharSequence text) throws Throwable {
        if (text.length() > 0) {
            ((View) binding.phoneRegUsernameEndicon.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((View) binding.phoneRegUsernameEndicon.getParent()).setVisibility(View.GONE);
        }
    }

    private void updatePasswordClearVisibility(CharSequence text) throws Throwable {
        if (text.length() > 0) {
            ((View) binding.phoneRegPasswordEndicon.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((View) binding.phoneRegPasswordEndicon.getParent()).setVisibility(View.GONE);
        }
    }

    private void clearName(View view) {
        binding.phoneRegUsernameInput.setText("");
        ((View) binding.phoneRegUsernameEndicon.getParent()).setVisibility(View.GONE);
    }

    private void clearPhone(View view) {
        binding.phoneRegPhonenumberInput.setText("");
        ((View) binding.phoneRegPhonenumberEndicon.getParent()).setVisibility(View.GONE);
    }

    private void clearCode(View view) {
        binding.phoneRegSeccodeInput.setText("");
        ((View) binding.phoneRegSeccodeEndicon.getParent()).setVisibility(View.GONE);
    }

    /**
     * Only the exact hidden-password type switches to visible; any other type, including visible,
     * falls to the hidden branch.
     */
    private void togglePasswordVisibility(View view) {
        if (binding.phoneRegPasswordInput.getInputType() == (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT)) {
            binding.phoneRegPasswordEndicon.setImageResource(R.drawable.ic_login_password_visibile);
            binding.phoneRegPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else {
            binding.phoneRegPasswordEndicon.setImageResource(R.drawable.ic_login_password_invisibile);
            binding.phoneRegPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
        // Puts the cursor back at the end after the input type has changed.
        binding.phoneRegPasswordInput.setSelection(binding.phoneRegPasswordInput.getText().length());
    }

    private void pastePhone(View view) {
        KeyboardUtils.pasteFromClipboard(binding.phoneRegPhonenumberInput);
    }

    private void closeDialog(View view) {
        dismiss();
    }

    private void onSubmitClick(View view) {
        validateAndRegister();
    }

    private void onRulesClick(View view) {
        openRules();
    }

    private void onPrivacyClick(View view) {
        openPrivacyPolicy();
    }

    /**
     * Turns the zero-based tick index into seconds left: with 60 seconds, tick 0 gives 59 and tick
     * 59 gives 0.
     */
    private Long countdownValue(Long count) throws Throwable {
        return countdownSeconds - (count + 1);
    }

    /**
     * Reached only after the phone check passes, so the button is disabled and the SMS request
     * goes out at the same moment the countdown begins.
     */
    private ObservableSource startCountdown(Object valid) throws Throwable {
        // 倒计时进行时，设置按钮不可点击，并为按钮设置显示倒计时总数
        binding.phoneRegGetsec.setEnabled(false);
        binding.phoneRegGetsec.setText(String.format("重新获取(%d)", countdownSeconds));
        requestSmsCode(binding.phoneRegPhonenumberInput.getText().toString(),"reg");
        // Emits exactly countdownSeconds ticks one second apart on the io scheduler; the chain's
        // observeOn moves them to the main thread before showCountdown touches the button.
        return Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                .take(countdownSeconds).map(this::countdownValue);
    }

    /**
     * The last tick is 0, sixty seconds after the click, and it restores the button; every earlier
     * tick only updates the number.
     */
    private void showCountdown(Long secondsLeft) throws Throwable {
        // 返回值为0，则取消倒计时
        if (secondsLeft == 0) {
            binding.phoneRegGetsec.setEnabled(true);
            binding.phoneRegGetsec.setText("获取验证码");
        } else {
            binding.phoneRegGetsec.setText(String.format("重新获取(%d)", secondsLeft));
        }
    }

    /**
     * Returning an empty stream drops the click without starting a countdown; the regex requires
     * 11 digits starting with 1 and then 3 to 9, so 13812345678 passes and 12812345678 fails.
     */
    private ObservableSource validatePhoneForSms(Object any) throws Throwable {
        // 判断手机号码，取消倒计
        String phone = binding.phoneRegPhonenumberInput.getText().toString();
        if (phone.length() == 0) {
            ToastUtils.show("请输入手机号");
            return Observable.empty();
        } else if (!Pattern.matches("^[1][3456789][0-9]{9}$", phone)) {
            ToastUtils.show("无效号码，请重新输入");
            return Observable.empty();
        }
        return Observable.just(true);
    }

    /**
     * Stores the new checkbox state; checkBox itself is not read.
     */
    private void onAgreeChanged(CompoundButton checkBox, boolean isChecked) {
        agreed = isChecked;
    }

    /**
     * Each check returns after its own toast, so only the first failing field is reported and
     * nothing is sent.
     */
    private void validateAndRegister() {
        // 检查手机号
        String phone = binding.phoneRegPhonenumberInput.getText().toString();
        if (phone.length() == 0) {
            ToastUtils.show("请输入手机号");
            return;
        } else if (!Pattern.matches("^[1][3456789][0-9]{9}$", phone)) {
            ToastUtils.show("无效号码，请重新输入");
            return;
        }
        // 检查验证码
        String seccode = binding.phoneRegSeccodeInput.getText().toString();
        if (seccode.length() == 0) {
            ToastUtils.show("请输入验证码");
            return;
        } else if (!Pattern.matches("^[0-9]{4}$", seccode)) {
            ToastUtils.show("无效验证码，请重新输入");
            return;
        }
        // 检查用户名
        String username = binding.phoneRegUsernameInput.getText().toString();
        // Agreement is checked before any username rule, so an unticked box is reported even when
        // the username is empty.
        if (!agreed) {
            ToastUtils.show("同意《用户协议》和《隐私协议》后才能注册");
            return;
        } else if (username.length() == 0) {
            ToastUtils.show("学员名不得为空");
            return;
        } else if (AppUtils.getTextLength(username) < 3) {
            ToastUtils.show("学员名不得小于 3 个字符");
            return;
        } else if (AppUtils.getTextLength(username) > 15) {
            ToastUtils.show("学员名不得大于 15 个字符");
            return;
        } else if (hasIllegalNameChars(username)) {
            return;
        }
        // 检查密码
        String password = binding.phoneRegPasswordInput.getText().toString();
        if (password.length() == 0) {
            ToastUtils.show("密码不得为空");
            return;
        } else if (!Pattern.matches("^[A-Za-z0-9`~!@#$%^&*()_+=\\-\\[\\]{}:\"'<>?,./]+$", password)) {
            ToastUtils.show("密码包含非法字符（密码仅允许使用英文、数字和英文符号）");
            return;
        } else if (password.length() < 6) {
            ToastUtils.show("密码长度太短");
            return;
        }
        requestRegister(phone, seccode, username, password);
    }

    /**
     * Looks for the first percent sign, asterisk, quote, apostrophe, whitespace character or angle
     * bracket and toasts about that one character.
     */
    private boolean hasIllegalNameChars(String username) {
        Matcher matcher = Pattern.compile("[%*\"\'\\s<>]").matcher(username);
        if (matcher.find()) {
            String group = matcher.group(0);
            // Only a plain space gets the space message; a tab or newline also matches \s but is
            // named in the generic message.
            if (group.equals(" ")) {
                ToastUtils.show("学员名不得包含空格");
            } else {
                ToastUtils.show("学员名不得包含 " + matcher.group(0) + " 符号");
            }
            return true;
        }
        return false;
    }

    /**
     * Does nothing unless a live subscription exists.
     */
    private void cancelCountdown() {
        // 取消倒计
        if (countdownSubscription != null && !countdownSubscription.isDisposed()) {
            // Disposing ends both the running interval and the click listener, so the button would
            // stop responding without the re-subscription below.
            countdownSubscription.dispose();
            // 不重建订阅，会导致无法再次执行
            countdownSubscription = countdownObservable.subscribe(countdownConsumer);
            binding.phoneRegGetsec.setEnabled(true);
            binding.phoneRegGetsec.setText("获取验证码");
        }
    }

    /**
     * Hides the label, shows the spinner and blocks repeat taps until a reply arrives.
     */
    private void showLoading() {
        binding.phoneRegButtonText.setVisibility(View.GONE);
        binding.phoneRegButtonProw.setVisibility(View.VISIBLE);
        binding.phoneRegButton.setClickable(false);
    }

    /**
     * The form hash from AppUtils goes with every request; the request's subscription is handed to
     * addSubscription.
     */
    private void requestSmsCode(String phone, String type) {
        LoginRequest request = new LoginRequest(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Any network failure gets a generic toast; the countdown keeps running.
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData data) {
                String messageval= data.messageval;
                String messagestr = data.messagestr;
                // Any value other than sms_send_succeed shows the server's own text and resets the
                // code button so the user can ask again right away.
                if(messageval.equals("sms_send_succeed")) {
                    ToastUtils.show("验证码已发送，10分钟内有效");
                } else {
                    ToastUtils.show(messagestr);
                    // 取消倒计
                    cancelCountdown();
                }
            }
        }, phone, type, AppUtils.getFormhash(activity));
        addSubscription(request.getSubscription());
    }

    /**
     * Called only after validateAndRegister has accepted every field; showLoading runs first so
     * the button is blocked before the request starts.
     */
    private void requestRegister(String phone, String seccode, String username, String password) {
        showLoading();
        LoginRequest request = new LoginRequest(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A network error restores the button so the form can be sent again.
                setSubmitEnabled(true);
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData data) {
                String messageval = data.messageval;
                String messagestr = data.messagestr;
                // Only register_succeed closes the dialog; any other reply keeps the form open
                // with the server's message and a clickable button.
                if (messageval.equals("register_succeed")) {
                    setSubmitEnabled(false);
                    ToastUtils.show("注册成功");
                    dismiss();
                } else {
                    setSubmitEnabled(true);
                    ToastUtils.show(messagestr);
                }
            }
        }, phone, seccode, username, password, AppUtils.getFormhash(activity));
        addSubscription(request.getSubscription());
    }


    /**
     * LicenseActivity is told which text to show through the type extra, privacy here and rule in
     * openRules.
     */
    private void openPrivacyPolicy() {
        Intent privacy = new Intent(activity, LicenseActivity.class);
        privacy.putExtra("type", "privacy");
        activity.startActivity(privacy);
    }

    private void openRules() {
        Intent rule = new Intent(activity, LicenseActivity.class);
        rule.putExtra("type", "rule");
        activity.startActivity(rule);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the dialog theme before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.LoginRegDialog);
    }

    @SuppressLint("ResourceType")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 获取 view
        binding = FragmentRegsiterBinding.inflate(inflater, container, false);

        // Cached here for intents, toasts, the form hash and screen helpers; those methods assume
        // onCreateView has already run.
        activity = (AppCompatActivity) getActivity();
        // 初始化窗口
        Dialog dialog = getDialog();
        // Requested on the dialog before its content is set up.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
            // Pins the window to the bottom and sizes it to fill the screen, with a fade
            // animation.
            windowLayoutParams.gravity = Gravity.BOTTOM;
            windowLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            windowLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(windowLayoutParams);
            window.setWindowAnimations(R.style.dialogWindowFadeAnim);
            // Lets the window draw under the system bars.
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        // umeng 初始化
        shareApi = UMShareAPI.get(activity);
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        shareApi.setShareConfig(config);
        // 配置 hud 样式
        progressHud = KProgressHUD.create(activity).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setBackgroundColor(AppUtils.getColor(activity,R.color.hud_bg_color))
                .setDimAmount(0.6f);

        // On every release except API 30, the status bar background view is stretched to the full
        // screen height.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.R) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.statusBarBg.getLayoutParams();
            layoutParams.height = ScreenUtils.getScreenHeight(activity);
            binding.statusBarBg.setLayoutParams(layoutParams);
        }

        // In night mode the root background view is hidden.
        if (AppUtils.isNightMode(activity)) {
            binding.rootBackground.setVisibility(View.GONE);
        }

        binding.checkRule.setOnCheckedChangeListener((checkBox, isChecked)->onAgreeChanged(checkBox,isChecked));
        bindInputWatchers();
        bindClearButtons();
        // Must run after the binding exists; the countdown stream listens for code-button clicks
        // from here on.
        setupCountdown();
        bindActionButtons();

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Only the countdown subscription is disposed here; the other listeners were handed to
        // addDisposable and addSubscription.
        super.onDestroy();
        // 销毁
        if (countdownSubscription != null) {
            countdownSubscription.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the display metrics on each resume so the window width follows the current
        // display, while the height stays full.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT);
    }

}
