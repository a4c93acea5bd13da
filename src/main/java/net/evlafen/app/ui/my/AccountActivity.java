/*
 * Runs one of two account forms, chosen by the "type" extra: "email" shows the email group and
 * loads the current address from the server, and any other value shows the password group. Each
 * action shows the shared progress HUD, validates the inputs locally, and only then builds an
 * AccountRequest. That request's subscriber dismisses the HUD and reports either the server's
 * message or a network error. currentEmail is shared state: loadEmailInfo sets it and toSaveEmail
 * compares against it. A successful password change posts login and finish events, then closes the
 * screen two seconds later.
 */
package net.evlafen.app.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hjq.toast.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

import rx.Subscriber;

import java.util.regex.Pattern;

import net.evlafen.app.R;
import net.evlafen.app.base.ToolbarSwipeActivity;
import net.evlafen.app.network.request.AccountRequest;
import net.evlafen.app.event.LoginStateEvent;
import net.evlafen.app.event.FinishEvent;
import net.evlafen.app.data.EmailData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.EventBus;

public class AccountActivity extends ToolbarSwipeActivity {
    @BindView(R.id.user_oldpassword) TextInputLayout userOldpassword;
    @BindView(R.id.user_oldpassword_input) TextInputEditText userOldpasswordInput;
    @BindView(R.id.email_content) Group emailContent;
    @BindView(R.id.user_email) TextInputLayout userEmail;
    @BindView(R.id.user_email_input) TextInputEditText userEmailInput;
    @BindView(R.id.email_been_active) TextView emailBeenActive;
    @BindView(R.id.email_no_active) TextView emaillNoActive;
    @BindView(R.id.resend) Button reSend;

    @BindView(R.id.password_content) Group passwordContent;
    @BindView(R.id.user_newpassword) TextInputLayout userNewPassword;
    @BindView(R.id.user_newpassword2) TextInputLayout userNewPassword2;
    @BindView(R.id.user_newpassword_input) TextInputEditText userNewPasswordInput;
    @BindView(R.id.user_newpassword2_input) TextInputEditText userNewPassword2Input;

    /**
     * Value of the "type" extra, read once in onCreate and compared again there to pick the
     * visible group.
     */
    private String pageType;
    private KProgressHUD progressHud;
    /**
     * Address returned by the last successful loadEmailInfo. While it is still null, no typed
     * address equals it, so saving always sends a request.
     */
    private String currentEmail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Callers must pass the "type" extra. "password" and "email" each set a title, and any
        // other value keeps the default title and shows the password form.
        pageType = intent.getStringExtra("type");
        if (pageType.equals("password")) {
            setTitle("密码修改");
        } else if (pageType.equals("email")) {
            setTitle("邮箱修改 / 验证");
        }

        ButterKnife.bind(this);
        // The HUD is created once here and reused by every request; each caller only changes its
        // label before showing it.
        progressHud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setBackgroundColor(AppUtils.getColor(this, R.color.hud_bg_color))
                .setDimAmount(0.6f);

        // Only the chosen group is made visible; the other keeps the visibility the layout gives
        // it.
        if (pageType.equals("email")) {
            emailContent.setVisibility(View.VISIBLE);
            loadEmailInfo();
        } else {
            passwordContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the HUD and fetches the email info. On success it resets the form before filling it,
     * so reloading after a save leaves no stale status view visible.
     */
    private void loadEmailInfo() {
        progressHud.setLabel("正在加载", AppUtils.getColor(this, R.color.hud_text_color)).show();
        AccountRequest task = new AccountRequest(new Subscriber<EmailData>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onNext(EmailData data) {
                progressHud.dismiss();
                // resetForm hides every status view first, so exactly one state (pending or
                // verified) is shown below.
                resetForm();
                userEmailInput.setText(data.myemail);
                currentEmail = data.myemail;
                if (!data.newemail.equals("empty")) {
                    emaillNoActive.setVisibility(View.VISIBLE);
                    reSend.setVisibility(View.VISIBLE);
                    emaillNoActive.setText(Html.fromHtml("<font color=\"#F26C4F\">邮箱(" + data.newemail + ")等待验证中...</font><br/>系统已经向该邮箱发送了一封验证激活邮件, 请查收邮件, 进行验证激活<br/>如果没有收到验证邮件, 您可以更换一个邮箱, 或者点击下方的按钮重新接收验证邮件"));
                } else {
                    emailBeenActive.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {
                progressHud.dismiss();
                ToastUtils.show(R.string.error_network);
            }
        }, "password");
        addSubscription(task.execute());
    }

    /**
     * Clears the old-password input and the focus of both layouts, and hides all three status
     * views.
     */
    private void resetForm() {
        userOldpasswordInput.setText("");
        userOldpassword.clearFocus();
        userEmail.clearFocus();

        emaillNoActive.setVisibility(View.GONE);
        reSend.setVisibility(View.GONE);
        emailBeenActive.setVisibility(View.GONE);
    }

    /**
     * Asks the server to resend the verification mail. Only messageval
     * "send_activate_mail_succeed" counts as success; anything else shows the server's messagestr.
     */
    @OnClick(R.id.resend) public void toResend() {
        progressHud.setLabel("正在发送邮件", AppUtils.getColor(this, R.color.hud_text_color)).show();
        AccountRequest task = new AccountRequest(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onNext(MessageData data) {
                progressHud.dismiss();

                String messageval = data.messageval;
                String messagestr = data.messagestr;

                if (messageval.equals("send_activate_mail_succeed")) {
                    ToastUtils.show("验证邮件已发送");
                } else {
                    ToastUtils.show(messagestr);
                }
            }

            @Override
            public void onError(Throwable e) {
                progressHud.dismiss();
                ToastUtils.show(R.string.error_network);
            }
        }, "password", 1);
        addSubscription(task.execute());
    }

    /**
     * Validation starts after the HUD is shown, so every early return must dismiss it. The old
     * password is checked before the email, and only the first failing field gets an error.
     */
    @OnClick(R.id.tosave_email) public void toSaveEmail() {
        progressHud.setLabel("正在保存", AppUtils.getColor(this, R.color.hud_text_color)).show();
        String oldPassword, newEmail;
        oldPassword = userOldpasswordInput.getText().toString();
        newEmail = userEmailInput.getText().toString();

        if (oldPassword.equals("")) {
            progressHud.dismiss();
            userOldpassword.setError("帐号密码为空，不能修改邮箱");
            return;
        }

        if (newEmail.equals("")) {
            progressHud.dismiss();
            userEmail.setError("请输入邮箱地址");
            return;
        }
        // Both error displays are cleared only after both fields are non-empty.
        userOldpassword.setErrorEnabled(false);
        userEmail.setErrorEnabled(false);

        // An unchanged address skips the request and reports success locally; only the
        // old-password input is cleared.
        if (newEmail.equals(currentEmail)) {
            progressHud.dismiss();
            userOldpasswordInput.setText("");
            ToastUtils.show("修改成功");
            return;
        }

        AccountRequest task = new AccountRequest(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onNext(MessageData data) {
                progressHud.dismiss();

                String messageval = data.messageval;
                String messagestr = data.messagestr;
                // "profile_email_verify" is the only success value here. The info is reloaded,
                // which shows the pending-address notice when the server reports one.
                if (messageval.equals("profile_email_verify")) {
                    loadEmailInfo();
                    ToastUtils.show("修改成功，验证邮件已发送");
                } else {
                    ToastUtils.show(messagestr);
                }
            }

            @Override
            public void onError(Throwable e) {
                progressHud.dismiss();
                ToastUtils.show(R.string.error_network);
            }
        }, newEmail, oldPassword, AppUtils.getFormhash(this));
        addSubscription(task.execute());
    }

    /**
     * Checks run in a fixed order, and each one dismisses the HUD and stops at the first failure:
     * the old password is present, both new fields are present, only allowed characters are used,
     * the two new values match, and the new password differs from the old.
     */
    @OnClick(R.id.tosave_password) public void toSavePassword() {
        progressHud.setLabel("正在保存", AppUtils.getColor(this, R.color.hud_text_color)).show();
        String oldPassword, newPassword, newPassword2;
        oldPassword = userOldpasswordInput.getText().toString();
        newPassword = userNewPasswordInput.getText().toString();
        newPassword2 = userNewPassword2Input.getText().toString();

        if (oldPassword.equals("")) {
            progressHud.dismiss();
            userOldpassword.setError("帐号密码为空，不能修改密码");
            return;
        }
        userOldpassword.setErrorEnabled(false);

        if (newPassword.equals("") || newPassword2.equals("")) {
            progressHud.dismiss();
            userNewPassword.setError("请输入要修改的新密码");
            userNewPassword2.setError("请输入要修改的新密码");
            return;
        }

        // Allows at least one character from ASCII letters, digits and the listed punctuation
        // only; spaces and non-ASCII letters fail. Example: "abc 123" is rejected for its space,
        // while "abc!123" passes. Only the first new field is tested, and the equality check below
        // covers the confirmation.
        if (!Pattern.matches("^[A-Za-z0-9`~!@#$%^&*()_+=\\-\\[\\]{}:\"'<>?,./]+$", newPassword)) {
            progressHud.dismiss();
            userNewPassword.setError("密码包含非法字符（密码仅允许使用英文、数字和英文符号）");
            return;
        }


        // Example: "Abc1" against "abc1" differs by case, so only the confirmation field gets an
        // error.
        if (!newPassword.equals(newPassword2)) {
            progressHud.dismiss();
            userNewPassword2.setError("两次输入的密码不同");
            return;
        }

        // The comparison is exact and case-sensitive, so "Abc1" as the new password and "abc1" as
        // the old password are accepted.
        if (newPassword.equals(oldPassword)) {
            progressHud.dismiss();
            userNewPassword.setError("新密码不可与旧密码相同");
            userNewPassword2.setError("新密码不可与旧密码相同");
            return;
        }

        // New-password errors are cleared only after every check has passed.
        userNewPassword.setErrorEnabled(false);
        userNewPassword2.setErrorEnabled(false);

        AccountRequest task = new AccountRequest(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onNext(MessageData data) {
                progressHud.dismiss();

                String messageval = data.messageval;
                String messagestr = data.messagestr;

                // "profile_succeed" is the only success value. Any other messageval shows
                // messagestr and leaves the form as typed.
                if (messageval.equals("profile_succeed")) {
                    userOldpasswordInput.setText("");
                    userNewPasswordInput.setText("");
                    userNewPassword2Input.setText("");
                    userOldpassword.clearFocus();
                    userNewPassword.clearFocus();
                    userNewPassword2.clearFocus();

                    EventBus.getInstance().post(new LoginStateEvent(true));
                    ToastUtils.show("修改成功，请重新登录帐号");
                    // finish and the FinishEvent run 2000 ms later, on the looper of the thread
                    // that called onNext.
                    new Handler().postDelayed(() -> {
                        AccountActivity.this.finish();
                        EventBus.getInstance().post(new FinishEvent());
                    }, 2000);

                } else {
                    ToastUtils.show(messagestr);
                }
            }

            @Override
            public void onError(Throwable e) {
                progressHud.dismiss();
                ToastUtils.show(R.string.error_network);
            }
        }, oldPassword, newPassword, newPassword2, AppUtils.getFormhash(this));
        addSubscription(task.execute());
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }
}
