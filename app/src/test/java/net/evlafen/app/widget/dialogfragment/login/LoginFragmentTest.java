/*
 * Covers LoginFragment, its reset-password panel, LogintoRegFragment and RegisterFragment against
 * a fresh ForumServer, reading accounts, phone bindings and sms codes straight from the server's
 * state. Each test switches to the test clock, starts the server, points ApiClient at it and
 * builds an activity with AppTheme. stop undoes those steps in reverse. The UI is driven through
 * type and click. waitFor polls for a toast, a dismissed dialog or a server-side change to show
 * that a step finished, and loggedInUid then tells who is logged in.
 */
package net.evlafen.app.widget.dialogfragment.login;

import static net.evlafen.app.AccountJobs.click;
import static net.evlafen.app.AccountJobs.loggedInUid;
import static net.evlafen.app.AccountJobs.type;
import static net.evlafen.app.AccountJobs.useRealClock;
import static net.evlafen.app.AccountJobs.useTestClock;
import static net.evlafen.app.AccountJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import net.evlafen.app.R;
import net.evlafen.app.api.ApiClient;
import net.evlafen.server.ForumServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The login dialog as the "me" tab shows it, against the forum server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    private ForumServer server;
    private AppCompatActivity activity;

    @Before
    public void start() throws Exception {
        // useTestClock runs before the server starts, and stop undoes it with useRealClock.
        useTestClock();
        server = new ForumServer().start(0, 0);
        ApiClient.setBaseUrl(server.baseUrl());
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // setTheme has to come before setup, because setup creates the activity and its views are
        // inflated under whatever theme is set by then.
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
    }

    @After
    public void stop() {
        useRealClock();
        server.stop();
        ApiClient.setBaseUrl(ApiClient.DEFAULT_BASE_URL);
    }

    /**
     * Idling the main looper after show gives the fragment its view before the test calls
     * requireView.
     */
    private LoginFragment show() {
        LoginFragment login = new LoginFragment();
        login.show(activity.getSupportFragmentManager(), "login");
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    @Test
    public void passwordLoginLogsInAndCloses() throws Exception {
        LoginFragment login = show();
        View root = login.requireView();
        type(root, R.id.login_username_input, "watson");
        type(root, R.id.login_password_input, "baker221b");
        ((CheckBox) root.findViewById(R.id.checkRule)).setChecked(true);
        // The agreement box is already checked; without it the button is refused before anything
        // is sent.
        click(root, R.id.login_button);
        // isAdded turns false once the dialog dismisses itself after a successful login.
        waitFor(() -> !login.isAdded());
        assertEquals("成功登录", ShadowToast.getTextOfLatestToast());
        assertEquals(2, loggedInUid());
    }

    @Test
    public void securityQuestionMustBeAnsweredRight() throws Exception {
        LoginFragment login = show();
        View root = login.requireView();
        ((CheckBox) root.findViewById(R.id.checkRule)).setChecked(true);
        type(root, R.id.login_username_input, "holmes");
        type(root, R.id.login_password_input, "violin");
        click(root, R.id.login_button);
        // This account has a security question, so a password alone is refused with a prompt
        // toast.
        waitFor(() -> "请选择安全提问以及填写正确的答案".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        click(root, R.id.login_question);
        // Picks position 3 in the question list, which must be the question this account has on
        // the server.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(3);
        type(root, R.id.login_anwser_input, "伦敦");
        click(root, R.id.login_button);
        // A wrong answer counts as a failed attempt, and the toast reports the attempts left.
        waitFor(() -> "登录失败，您还可以尝试 4 次".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        type(root, R.id.login_anwser_input, "爱丁堡");
        click(root, R.id.login_button);
        waitFor(() -> !login.isAdded());
        // The right answer logs in uid 5.
        assertEquals(5, loggedInUid());
    }

    @Test
    public void aRefusedLoginCodeStopsItsCountdown() throws Exception {
        // The phoneact route is overridden so that every code request is answered with the
        // sms_send_limit refusal.
        server.on("phoneact", call -> ForumServer.Answer.message("sms_send_limit", "发送过于频繁，请稍后再试"));
        LoginFragment login = show();
        View root = login.requireView();
        ((CheckBox) root.findViewById(R.id.checkRule)).setChecked(true);
        type(root, R.id.phone_login_phonenumber_input, "13900000009");
        click(root, R.id.phone_login_getsec);
        waitFor(() -> "发送过于频繁，请稍后再试".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // the button is free again at once, and no tick of the stopped countdown writes it after
        Thread.sleep(2500);
        // Idling after the sleep runs any countdown callbacks that have come due, which is where a
        // stray tick would overwrite the label.
        shadowOf(Looper.getMainLooper()).idle();
        TextView getCode = root.findViewById(R.id.phone_login_getsec);
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());
    }

    @Test
    public void phoneLoginOfANewPhoneRegistersAnAccount() throws Exception {
        LoginFragment login = show();
        View root = login.requireView();
        ((CheckBox) root.findViewById(R.id.checkRule)).setChecked(true);
        type(root, R.id.phone_login_phonenumber_input, "13900000009");
        click(root, R.id.phone_login_getsec);
        waitFor(() -> "验证码已发送，10分钟内有效".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The code is read from the server's smsCodes for this number, just as a user would read
        // it from the message.
        type(root, R.id.phone_login_seccode_input, server.state.smsCodes.get("13900000009"));
        click(root, R.id.phone_login_button);
        // An unknown phone with a valid code is handed to LogintoRegFragment, so the logintoreg
        // fragment appears while the login dialog goes away.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("logintoreg") != null && !login.isAdded());

        LogintoRegFragment toReg = (LogintoRegFragment) activity.getSupportFragmentManager().findFragmentByTag("logintoreg");
        View reg = toReg.requireView();
        type(reg, R.id.student_name_input, "watson");
        type(reg, R.id.reg_password_input, "yard1888");
        click(reg, R.id.reg_submit);
        // A name already taken is refused and the form stays. A free name then registers an
        // account bound to the phone and logs it in.
        waitFor(() -> "该用户名已被注册".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        type(reg, R.id.student_name_input, "lestrade");
        click(reg, R.id.reg_submit);
        waitFor(() -> !toReg.isAdded());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000009", server.state.userByName("lestrade").phone);
        assertEquals(server.state.userByName("lestrade").uid, loggedInUid());
    }

    @Test
    public void phoneLoginOfANewPhoneBindsAnOldAccount() throws Exception {
        LoginFragment login = show();
        View root = login.requireView();
        ((CheckBox) root.findViewById(R.id.checkRule)).setChecked(true);
        type(root, R.id.phone_login_phonenumber_input, "13900000011");
        click(root, R.id.phone_login_getsec);
        waitFor(() -> "验证码已发送，10分钟内有效".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        type(root, R.id.phone_login_seccode_input, server.state.smsCodes.get("13900000011"));
        click(root, R.id.phone_login_button);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("logintoreg") != null);

        LogintoRegFragment toReg = (LogintoRegFragment) activity.getSupportFragmentManager().findFragmentByTag("logintoreg");
        View bind = toReg.requireView();
        // login_tab switches the form to binding an existing account. The first, wrong password is
        // refused before the right one binds the phone.
        click(bind, R.id.login_tab);
        type(bind, R.id.username_input, "moriarty");
        type(bind, R.id.password_input, "reichenbach");
        click(bind, R.id.bind_submit);
        waitFor(() -> "帐号、密码或安全提问不正确".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        type(bind, R.id.password_input, "falls1891");
        click(bind, R.id.bind_submit);
        waitFor(() -> !toReg.isAdded());
        assertEquals("成功绑定手机", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000011", server.state.userByName("moriarty").phone);
        // The bound account, uid 4, is the one now logged in.
        assertEquals(4, loggedInUid());
    }

    @Test
    public void forgottenPasswordIsResetByPhone() throws Exception {
        LoginFragment login = show();
        View root = login.requireView();
        click(root, R.id.login_togetpw);
        type(root, R.id.findpassword_phonenumber_input, "13800000002");
        click(root, R.id.findpassword_phonenumber_getsec);
        waitFor(() -> "验证码已发送，10分钟内有效".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Chooses a code that cannot equal the issued one: 1111 when the issued code is 0000,
        // otherwise 0000. This first attempt therefore always fails.
        type(root, R.id.findpassword_phonenumber_seccode_input, "0000".equals(server.state.smsCodes.get("13800000002")) ? "1111" : "0000");
        click(root, R.id.findpassword_phonenumber_button);
        waitFor(() -> "验证码错误或已过期".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        type(root, R.id.findpassword_phonenumber_seccode_input, server.state.smsCodes.get("13800000002"));
        click(root, R.id.findpassword_phonenumber_button);
        // A correct code turns the same dialog into the reset-password panel, which shows in its
        // header.
        waitFor(() -> "重设密码".equals(((TextView) root.findViewById(R.id.login_header)).getText().toString()));
        type(root, R.id.resetpassword_pw1_input, "mary1889");
        type(root, R.id.resetpassword_pw2_input, "mary1889");
        click(root, R.id.resetpassword_button);
        // The wait ends once the server holds the new password, and a direct API login with that
        // password must then succeed.
        waitFor(() -> "mary1889".equals(server.state.userByName("watson").password));
        assertEquals("login_succeed", ApiClient.getInstance().getApiService().login("watson", "mary1889", 0, "").toBlocking().single().Message.messageval);
    }

    @Test
    public void phoneRegistrationTakesAFreeName() throws Exception {
        RegisterFragment register = new RegisterFragment();
        register.show(activity.getSupportFragmentManager(), "register");
        shadowOf(Looper.getMainLooper()).idle();
        View root = register.requireView();
        type(root, R.id.phone_reg_phonenumber_input, "13900000010");
        click(root, R.id.phone_reg_getsec);
        waitFor(() -> "验证码已发送，10分钟内有效".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        type(root, R.id.phone_reg_seccode_input, server.state.smsCodes.get("13900000010"));
        type(root, R.id.phone_reg_username_input, "holmes");
        type(root, R.id.phone_reg_password_input, "gregson1");
        click(root, R.id.phone_reg_button);
        // Without the agreement box, registration is refused on the spot, so the toast is asserted
        // without waiting.
        assertEquals("同意《用户协议》和《隐私协议》后才能注册", ShadowToast.getTextOfLatestToast());
        ((CheckBox) root.findViewById(R.id.checkRule)).setChecked(true);
        click(root, R.id.phone_reg_button);
        // With the agreement checked, a taken name is refused by the server. A free name then
        // registers, closes the dialog, binds the phone and logs in.
        waitFor(() -> "该用户名已被注册".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        type(root, R.id.phone_reg_username_input, "gregson");
        click(root, R.id.phone_reg_button);
        waitFor(() -> !register.isAdded());
        assertEquals("13900000010", server.state.userByName("gregson").phone);
        assertEquals(server.state.userByName("gregson").uid, loggedInUid());
    }

    @Test
    public void loginRulesWrongPasswordAndAgreement() throws Exception {
        LoginFragment login = show();
        View root = login.requireView();
        click(root, R.id.login_button);
        // An empty username is refused before any request is made.
        assertEquals("请输入登录账号", ShadowToast.getTextOfLatestToast());
        type(root, R.id.login_username_input, "watson");
        type(root, R.id.login_password_input, "wrong");
        click(root, R.id.login_button);
        // The missing agreement is reported before the wrong password ever reaches the server.
        assertEquals("同意《用户协议》和《隐私协议》后才能登录", ShadowToast.getTextOfLatestToast());

        click(root, R.id.login_qq);
        assertEquals("同意《用户协议》和《隐私协议》后才能登录", ShadowToast.getTextOfLatestToast());
        ((CheckBox) root.findViewById(R.id.checkRule)).setChecked(true);
        // Checking checkRule also leaves checkRule2 checked.
        assertTrue(((CheckBox) root.findViewById(R.id.checkRule2)).isChecked());
        // QQ's sign-in stand-in reports it was cancelled: the dialog stays, nobody is logged in
        click(root, R.id.login_qq);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.isAdded());
        // Now the wrong password reaches the server and is refused with the attempts-left toast.
        // The dialog stays, its button stays clickable and nobody is logged in (uid 0).
        click(root, R.id.login_button);
        waitFor(() -> "登录失败，您还可以尝试 4 次".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(login.isAdded());
        assertTrue(root.findViewById(R.id.login_button).isClickable());
        assertEquals(0, loggedInUid());
    }
}
