/*
 * Shows either a password-change form or an email-change and verification form, picked by the
 * "type" extra of the starting intent. The email form first loads the account's current and
 * pending addresses, and its save and resend buttons send requests whose replies are handled by
 * the anonymous subscriber in each method. Every action shows the shared progress HUD before it
 * starts and dismisses it on each validation failure, on network error and when the reply arrives.
 * A successful password change posts login-state and logout events, then closes the activity.
 */
package net.evlafen.app.ui;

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
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Pattern;

import net.evlafen.app.R;
import net.evlafen.app.network.request.ApiRequest4;
import net.evlafen.app.base.ToolbarSwipeActivity;
import net.evlafen.app.event.LoginStateEvent;
import net.evlafen.app.event.LogoutEvent;
import net.evlafen.app.data.EmailData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.EventBus;

public class AccountActivity extends ToolbarSwipeActivity {
    private String pageType;
    private String currentEmail;
    private KProgressHUD progressHud;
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

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A value other than "password" or "email" leaves the title unset and, below, still shows
        // the password form.
        pageType = getIntent().getStringExtra("type");
        if (pageType.equals("password")) {
            setTitle("密码修改");
        } else if (pageType.equals("email")) {
            setTitle("邮箱修改 / 验证");
        }
        // Binding happens before the visibility changes below, since emailContent and
        // passwordContent are bound fields.
        ButterKnife.bind(this);

        // One HUD is built here and reused by every request; each call site only changes its label
        // before showing it.
        progressHud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setBackgroundColor(AppUtils.getColor(this, R.color.hud_bg_color)).setDimAmount(0.6f);

        if (pageType.equals("email")) {
            emailContent.setVisibility(View.VISIBLE);
            loadEmailInfo();
        } else {
            passwordContent.setVisibility(View.VISIBLE);
        }
    }

    private void loadEmailInfo() {
        progressHud.setLabel("正在加载", AppUtils.getColor(this, R.color.hud_text_color)).show();
        // The result of execute() is passed to the base class's subscribe; onNext casts the reply
        // to EmailData, so this request is expected to yield that type.
        subscribe(new ApiRequest4(new rx.Subscriber() {
            @Override public void onNext(Object o) {
                handleEmailInfo((EmailData) o);
            }

            // On failure the error is reported to analytics, the HUD is hidden and a generic
            // network-error toast is shown; the email views stay as they were.
            @Override public void onError(Throwable e) {
                MobclickAgent.reportError(AccountActivity.this, e);
                AccountActivity.this.progressHud.dismiss();
                ToastUtils.show(R.string.error_network);
            }

            @Override public void onCompleted() {
            }

            public void handleEmailInfo(EmailData data) {
                AccountActivity.this.progressHud.dismiss();
                // Hiding all three status views first keeps a reload, such as the one after a
                // successful save, from leaving both the verified and the pending notices visible
                // at once.
                resetEmailViews();

                userEmailInput.setText(data.myemail);
                // Kept for toSaveEmail, which skips the request when the entered address equals
                // this one; until a load succeeds it is null, so any entered address is sent.
                currentEmail = data.myemail;

                // The string "empty" marks that no address awaits verification; any other value is
                // the pending address, shown inside an HTML notice together with the resend
                // button.
                if (!data.newemail.equals("empty")) {
                    emaillNoActive.setVisibility(View.VISIBLE);
                    reSend.setVisibility(View.VISIBLE);
                    String str = "<font color=\"#F26C4F\">邮箱(" + data.newemail + ")等待验证中...</font><br/>" +
                            "系统已经向该邮箱发送了一封验证激活邮件, 请查收邮件, 进行验证激活<br/>" +
                            "如果没有收到验证邮件, 您可以更换一个邮箱, 或者点击下方的按钮重新接收验证邮件";
                    emaillNoActive.setText(Html.fromHtml(str));
                } else {
                    emailBeenActive.setVisibility(View.VISIBLE);
                }
            }
        }, "password").execute());
    }

    @OnClick({R.id.resend})
    public void toResend() {
        progressHud.setLabel("正在发送邮件", AppUtils.getColor(this, R.color.hud_text_color)).show();
        // Only the reply code "send_activate_mail_succeed" counts as success; any other code shows
        // the server's own message text.
        subscribe(new ApiRequest4(new rx.Subscriber() {
            @Override public void onNext(Object o) {
                handleMessage((MessageData) o);
            }

            @Override public void onError(Throwable e) {
                MobclickAgent.reportError(AccountActivity.this, e);
                AccountActivity.this.progressHud.dismiss();
                ToastUtils.show(R.string.error_network);
            }

            @Override public void onCompleted() {
            }

            public void handleMessage(MessageData data) {
                AccountActivity.this.progressHud.dismiss();

                String messageval = data.messageval;
                String messagestr = data.messagestr;

                if (messageval.equals("send_activate_mail_succeed")) {
                    ToastUtils.show("验证邮件已发送");
                } else {
                    ToastUtils.show(messagestr);
                }
            }
        }, "password", 1).execute());
    }

    @OnClick({R.id.tosave_email})
    public void toSaveEmail() {
        // The HUD is shown before validation, so every early return below dismisses it first.
        progressHud.setLabel("正在保存", AppUtils.getColor(this, R.color.hud_text_color)).show();

        String oldpsd = userOldpasswordInput.getText().toString();
        String email = userEmailInput.getText().toString();

        // Checks run in order and stop at the first failure: an empty account password, then an
        // empty email address.
        if (oldpsd.equals("")) {
            this.progressHud.dismiss();
            userOldpassword.setError("帐号密码为空，不能修改邮箱");
            return;
        }
        if (email.equals("")) {
            this.progressHud.dismiss();
            userEmail.setError("请输入邮箱地址");
            return;
        } else {
            // Both field errors are cleared only once both fields are filled.
            userOldpassword.setErrorEnabled(false);
            userEmail.setErrorEnabled(false);
        }

        // 新邮箱与原邮箱相同直接返回修改成功
        if (email.equals(currentEmail)) {
            this.progressHud.dismiss();
            userOldpasswordInput.setText("");
            ToastUtils.show("修改成功");
            return;
        }

        // The request takes the new address, the account password and the form hash from AppUtils.
        subscribe(new ApiRequest4(new rx.Subscriber() {
            @Override public void onNext(Object o) {
                handleMessage((MessageData) o);
            }

            @Override public void onError(Throwable e) {
                MobclickAgent.reportError(AccountActivity.this, e);
                AccountActivity.this.progressHud.dismiss();
                ToastUtils.show(R.string.error_network);
            }

            @Override public void onCompleted() {
            }

            public void handleMessage(MessageData data) {
                AccountActivity.this.progressHud.dismiss();

                String messageval = data.messageval;
                String messagestr = data.messagestr;

                // On "profile_email_verify" the email info is reloaded so the pending-verification
                // notice for the new address appears; other codes show the server's message.
                if (messageval.equals("profile_email_verify")) {
                    loadEmailInfo();
                    ToastUtils.show("修改成功，验证邮件已发送");
                } else {
                    ToastUtils.show(messagestr);
                }
            }
        }, email, oldpsd, AppUtils.getFormhash(this)).execute());
    }

    @OnClick({R.id.tosave_password})
    public void toSavePassword() {
        progressHud.setLabel("正在保存", AppUtils.getColor(this, R.color.hud_text_color)).show();

        String oldpsd = userOldpasswordInput.getText().toString();
        String newpsd1 = userNewPasswordInput.getText().toString();
        String newpsd2 = userNewPassword2Input.getText().toString();

        if (oldpsd.equals("")) {
            this.progressHud.dismiss();
            // The account password is required before the password can be changed.
            userOldpassword.setError("帐号密码为空，不能修改密码");
            return;
        } else {
            userOldpassword.setErrorEnabled(false);
        }
        // Either box being empty marks both boxes with the same error.
        if (newpsd1.equals("") || newpsd2.equals("")) {
            this.progressHud.dismiss();
            userNewPassword.setError("请输入要修改的新密码");
            userNewPassword2.setError("请输入要修改的新密码");
            return;
        }
        // Whole-string match of one or more ASCII letters, digits or listed symbols; anything
        // outside the class fails, so "abc 123" is rejected for its space while "abc_123!" passes.
        // Only the first box is tested; the equality check next covers the second.
        if (!Pattern.matches("^[A-Za-z0-9`~!@#$%^&*()_+=\\-\\[\\]{}:\"'<>?,./]+$", newpsd1)) {
            this.progressHud.dismiss();
            userNewPassword.setError("密码包含非法字符（密码仅允许使用英文、数字和英文符号）");
            return;
        }
        if (!newpsd1.equals(newpsd2)) {
            this.progressHud.dismiss();
            userNewPassword2.setError("两次输入的密码不同");
            return;
        }
        // Runs after the equality check, so newpsd1 stands for both new entries here.
        if (newpsd1.equals(oldpsd)) {
            this.progressHud.dismiss();
            userNewPassword.setError("新密码不可与旧密码相同");
            userNewPassword2.setError("新密码不可与旧密码相同");
            return;
        }

        // New-password errors are cleared only after every check passes, so an error from an
        // earlier try stays visible until then.
        userNewPassword.setErrorEnabled(false);
        userNewPassword2.setErrorEnabled(false);

        subscribe(new ApiRequest4(new rx.Subscriber() {
            @Override public void onNext(Object o) {
                handleMessage((MessageData) o);
            }

            @Override public void onError(Throwable e) {
                MobclickAgent.reportError(AccountActivity.this, e);
                AccountActivity.this.progressHud.dismiss();
                ToastUtils.show(R.string.error_network);
            }

            @Override public void onCompleted() {
            }

            public void handleMessage(MessageData data) {
                AccountActivity.this.progressHud.dismiss();

                String messageval = data.messageval;
                String messagestr = data.messagestr;

                // On "profile_succeed" all three inputs are emptied and unfocused, a
                // LoginStateEvent(true) is posted and the user is told to log in again; any other
                // code shows the server's message.
                if (messageval.equals("profile_succeed")) {
                    userOldpasswordInput.setText("");
                    userNewPasswordInput.setText("");
                    userNewPassword2Input.setText("");
                    userOldpassword.clearFocus();
                    userNewPassword.clearFocus();
                    userNewPassword2.clearFocus();

                    EventBus.getInstance().post((new LoginStateEvent(true)));
                    ToastUtils.show("修改成功，请重新登录帐号");

                    // After 2000 ms, on the thread that created this Handler, the activity is
                    // finished and then LogoutEvent is posted.
                    new Handler().postDelayed(new Runnable(){
                        public void run() {
                            AccountActivity.this.finish();
                            EventBus.getInstance().post((new LogoutEvent()));
                        }
                    }, 2000);
                } else {
                    ToastUtils.show(messagestr);
                }
            }
        }, oldpsd, newpsd1, newpsd2, AppUtils.getFormhash(this)).execute());
    }

    /**
     * Clears the password input and focus and hides the verified notice, pending notice and resend
     * button, leaving handleEmailInfo to show the one that applies.
     */
    private void resetEmailViews() {
        userOldpasswordInput.setText("");
        userOldpassword.clearFocus();
        userEmail.clearFocus();
        emaillNoActive.setVisibility(View.GONE);
        reSend.setVisibility(View.GONE);
        emailBeenActive.setVisibility(View.GONE);
    }
}
