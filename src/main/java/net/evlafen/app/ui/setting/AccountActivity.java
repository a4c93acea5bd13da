/*
 * Runs one of two account forms, chosen by the "type" extra: an email form that loads the current
 * and pending address from the server, and a password form. Each action shows the shared progress
 * HUD, checks input locally, sends an ApiRequest and handles the reply in a Subscriber whose
 * onError and onNext both dismiss the HUD. Each reply carries a messageval code, compared against
 * a fixed string, and a messagestr text that is shown when the code is not the expected one.
 * loadEmail refreshes the email field and currentEmail, and saveEmail calls it again after a
 * successful change.
 */
package net.evlafen.app.ui.setting;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;

import com.hjq.toast.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.regex.Pattern;

import net.evlafen.app.R;
import net.evlafen.app.api.model.ApiRequest;
import net.evlafen.app.base.ToolbarActivity;
import net.evlafen.app.data.EmailData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.databinding.ActivityAccountBinding;
import net.evlafen.app.databinding.ViewMtoolbarBinding;
import net.evlafen.app.event.SaveSignal;
import net.evlafen.app.event.VisibilityEvent;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.utils.AppUtils;
import rx.Subscriber;

/**
 * 账号管理界面
 */
public class AccountActivity extends ToolbarActivity {

    /**
     * The address last loaded from the server; saveEmail compares against it to skip unchanged
     * submissions. It stays null until the first load succeeds.
     */
    private String currentEmail;
    /**
     * Read once in onCreate from the "type" extra; it picks the title and which form is visible.
     */
    private String type;

    private ActivityAccountBinding binding;
    /**
     * Shared spinner created in onCreate; every request method shows it with its own label, and
     * each early return and each onError or onNext dismisses it.
     */
    private KProgressHUD progressHud;

    /**
     * 加载邮箱信息
     */
    private void loadEmail() {
        progressHud.setLabel("正在加载", AppUtils.getColor(this, R.color.hud_text_color)).show();
        addSubscription(new ApiRequest(new Subscriber<EmailData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                progressHud.dismiss();
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(EmailData val) {
                progressHud.dismiss();
                // Clears the password field and hides both status views first, because this runs
                // again after an email change and only one of the pending or verified views should
                // remain.
                resetFields();
                binding.userEmailInput.setText(val.myemail);
                // Stored so that a later save with the same address can skip the request.
                currentEmail = val.myemail;
                // The server sends the literal "empty" when no new address is waiting for
                // verification; any other value is that address, shown together with the resend
                // button.
                if(!val.newemail.equals("empty")){
                    binding.emailNoActive.setVisibility(View.VISIBLE);
                    binding.resend.setVisibility(View.VISIBLE);
                    binding.emailNoActive.setText(Html.fromHtml("<font color=\"#F26C4F\">邮箱("+val.newemail+")等待验证中...</font><br/>系统已经向该邮箱发送了一封验证激活邮件, 请查收邮件, 进行验证激活<br/>如果没有收到验证邮件, 您可以更换一个邮箱, 或者点击下方的按钮重新接收验证邮件"));
                } else {
                    binding.emailBeenActive.setVisibility(View.VISIBLE);
                }
            }
        }, "password").execute());
    }

    /**
     * 绑定点击监听器
     */
    private void bindClickListeners() {
        // "重发验证邮件"按钮
        addDisposable(AppUtils.bindClick(binding.resend, this::onSendVerifyClick));

        // "修改邮箱"按钮
        addDisposable(AppUtils.bindClick(binding.tosaveEmail, this::onSaveEmailClick));

        // "修改密码"按钮
        addDisposable(AppUtils.bindClick(binding.tosavePassword, this::onSavePasswordClick));
    }

    /**
     * "重发验证邮件"按钮点击事件
     */
    private void onSendVerifyClick(View view) {
        sendVerifyMail();
    }

    /**
     * "修改邮箱"按钮点击事件
     */
    private void onSaveEmailClick(View view) {
        saveEmail();
    }

    /**
     * "修改密码"按钮点击事件
     */
    private void onSavePasswordClick(View view) {
        savePassword();
    }

    private void resetFields() {
        binding.userOldPasswordInput.setText("");
        binding.userOldPassword.clearFocus();
        binding.userEmail.clearFocus();
        binding.emailNoActive.setVisibility(View.GONE);
        binding.resend.setVisibility(View.GONE);
        binding.emailBeenActive.setVisibility(View.GONE);
    }

    /**
     * 发送验证邮件
     */
    private void sendVerifyMail() {
        progressHud.setLabel("正在发送邮件", AppUtils.getColor(this, R.color.hud_text_color)).show();
        addSubscription(new ApiRequest(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                progressHud.dismiss();
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData val) {
                progressHud.dismiss();
                String messageval= val.messageval;
                String messagestr= val.messagestr;
                // Only this code counts as success; any other code shows the server's own message.
                if(messageval.equals("send_activate_mail_succeed")) {
                    ToastUtils.show("验证邮件已发送");
                } else {
                    ToastUtils.show(messagestr);
                }
            }
        }, "password", 1).execute());
    }

    /**
     * 修改邮箱
     */
    private void saveEmail() {
        // The HUD is shown before validation, so each failing check below must dismiss it before
        // returning.
        progressHud.setLabel("正在保存", AppUtils.getColor(this, R.color.hud_text_color)).show();
        final String oldPassword = binding.userOldPasswordInput.getText().toString();
        final String newEmail = binding.userEmailInput.getText().toString();

        // The checks run in order and stop at the first failure: empty password first, then empty
        // email.
        if (oldPassword.equals("")) {
            progressHud.dismiss();
            binding.userOldPassword.setError("账号密码为空，不能修改邮箱");
            return;
        }
        if (newEmail.equals("")) {
            progressHud.dismiss();
            binding.userEmail.setError("请输入邮箱地址");
            return;
        }
        // Error text is cleared only once both fields pass, so an earlier error stays visible
        // until then.
        binding.userOldPassword.setErrorEnabled(false);
        binding.userEmail.setErrorEnabled(false);

        // An unchanged address is treated as a local success and sends no request; if currentEmail
        // is still null because loading failed, this never matches and the request goes out.
        if (newEmail.equals(currentEmail)) {
            progressHud.dismiss();
            binding.userOldPasswordInput.setText("");
            ToastUtils.show("修改成功");
            return;
        }

        addSubscription(new ApiRequest(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                progressHud.dismiss();
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData val) {
                progressHud.dismiss();
                String messageval = val.messageval;
                String messagestr = val.messagestr;
                // This code means the change was accepted and a verification mail was sent;
                // reloading shows the new pending address and the resend button.
                if(messageval.equals("profile_email_verify")) {
                    loadEmail();
                    ToastUtils.show("修改成功，验证邮件已发送");
                } else {
                    ToastUtils.show(messagestr);
                }
            }
        }, newEmail, oldPassword, AppUtils.getFormhash(this)).execute());
    }

    /**
     * 修改密码
     */
    private void savePassword() {
        progressHud.setLabel("正在保存", AppUtils.getColor(this, R.color.hud_text_color)).show();
        String oldPassword = binding.userOldPasswordInput.getText().toString();
        String newPassword = binding.userNewPasswordInput.getText().toString();
        String confirmPassword = binding.userNewPassword2Input.getText().toString();

        // Validation order: empty old password, empty new or confirm field, disallowed characters,
        // mismatch, then new equal to old; the first failure sets its error and stops.
        if (oldPassword.equals("")) {
            progressHud.dismiss();
            binding.userOldPassword.setError("账号密码为空，不能修改密码");
            return;
        }
        binding.userOldPassword.setErrorEnabled(false);

        if (newPassword.equals("") || confirmPassword.equals("")) {
            progressHud.dismiss();
            binding.userNewPassword.setError("请输入要修改的新密码");
            binding.userNewPassword2.setError("请输入要修改的新密码");
            return;
        }
        // Allows at least one character, made only of ASCII letters, digits and the listed
        // symbols; space, backslash, pipe and semicolon are not in the set, so "ab;12" is
        // rejected.
        String regex = "^[A-Za-z0-9`~!@#$%^&*()_+=\\-\\[\\]{}:\"'<>?,./]+$";
        if (!Pattern.matches(regex, newPassword)) {
            progressHud.dismiss();
            binding.userNewPassword.setError("密码包含非法字符（密码仅允许使用英文、数字和英文符号）");
            return;
        }

        if (!newPassword.equals(confirmPassword)) {
            progressHud.dismiss();
            binding.userNewPassword2.setError("两次输入的密码不同");
            return;
        }

        // This runs after the match check, so confirmPassword also equals newPassword at this
        // point.
        if (newPassword.equals(oldPassword)) {
            progressHud.dismiss();
            binding.userNewPassword.setError("新密码不可与旧密码相同");
            binding.userNewPassword2.setError("新密码不可与旧密码相同");
            return;
        }

        binding.userNewPassword.setErrorEnabled(false);
        binding.userNewPassword2.setErrorEnabled(false);

        addSubscription(new ApiRequest(new Subscriber<MessageData>() {

            // Closes this screen and then posts SaveSignal on the app event bus; it runs as the
            // delayed step after a successful change.
            private void closeAndPost() {
                finish();
                EventBus.getInstance().post(new SaveSignal());
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                progressHud.dismiss();
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData val) {
                progressHud.dismiss();
                String messageval = val.messageval;
                String messagestr = val.messagestr;
                if (messageval.equals("profile_succeed")) {
                    binding.userOldPasswordInput.setText("");
                    binding.userNewPasswordInput.setText("");
                    binding.userNewPassword2Input.setText("");

                    binding.userOldPassword.clearFocus();
                    binding.userNewPassword.clearFocus();
                    binding.userNewPassword2.clearFocus();
                    // VisibilityEvent is posted at once, while the screen stays open for two more
                    // seconds.
                    EventBus.getInstance().post(new VisibilityEvent(true));
                    ToastUtils.show("修改成功，请重新登录账号");
                    // closeAndPost runs after 2000 ms, so the toast shows before the activity
                    // finishes.
                    new Handler().postDelayed(this::closeAndPost, 2000);
                } else {
                    ToastUtils.show(messagestr);
                }
            }
        }, oldPassword, newPassword, confirmPassword, AppUtils.getFormhash(this)).execute());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAccountBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        toolbar = ViewMtoolbarBinding.bind(binding.getRoot()).toolbar;
        setupToolbar();

        type = getIntent().getStringExtra("type");
        // Only "password" and "email" set a title; any other value keeps the default title.
        if (type.equals("password")) {
            setTitle("密码修改");
        } else if (type.equals("email")) {
            setTitle("邮箱修改 / 验证");
        }

        // Must be built before the loadEmail call below, which shows it straight away.
        progressHud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setBackgroundColor(AppUtils.getColor(this, R.color.hud_bg_color)).setDimAmount(0.6F);

        // "email" shows the email form and starts loading; any other type shows the password form.
        if (type.equals("email")) {
            binding.emailContent.setVisibility(View.VISIBLE);
            loadEmail();
        } else {
            binding.passwordContent.setVisibility(View.VISIBLE);
        }
        // Listeners for all three buttons are bound whichever form is visible.
        bindClickListeners();
    }
}
