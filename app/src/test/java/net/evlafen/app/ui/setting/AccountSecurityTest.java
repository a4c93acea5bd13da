/*
 * Drives the account-security screens under Robolectric against a ForumServer started in start.
 * Each test signs a member in through AccountJobs and opens a screen with one Intent extra that
 * picks its mode. It then types into fields, clicks, waits for the toast or view state the screen
 * sets, and checks what the server recorded. start points ApiClient at the server and fixes the
 * clock. stop restores both, so later tests get the default URL and real time again.
 */
package net.evlafen.app.ui.setting;

import static net.evlafen.app.ui.PrivateMessageJobsTest.mainOn;
import static net.evlafen.app.AccountJobs.click;
import static net.evlafen.app.AccountJobs.loggedInUid;
import static net.evlafen.app.AccountJobs.page;
import static net.evlafen.app.AccountJobs.signIn;
import static net.evlafen.app.AccountJobs.type;
import static net.evlafen.app.AccountJobs.useRealClock;
import static net.evlafen.app.AccountJobs.useTestClock;
import static net.evlafen.app.AccountJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import com.google.android.material.textfield.TextInputLayout;

import net.evlafen.app.R;
import net.evlafen.app.api.ApiClient;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.fragment.my.AccountSettingFragment;
import net.evlafen.app.fragment.my.MyFragment;
import net.evlafen.app.ui.MainActivity;
import net.evlafen.app.ui.my.AccountActivity;
import net.evlafen.app.ui.my.AccountPhonebindActivity;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.server.ForumServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Account security, from the account settings screen that the settings open, against the forum server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {

    private ForumServer server;

    @Before
    public void start() throws Exception {
        useTestClock();
        server = new ForumServer().start(0, 0);
        // Set before any screen opens, so every request the screens make in a test reaches this
        // server.
        ApiClient.setBaseUrl(server.baseUrl());
    }

    @After
    public void stop() {
        // Undoes both settings from start, so a later test class that never sets them is not left
        // on this server's URL or on the test clock.
        useRealClock();
        server.stop();
        ApiClient.setBaseUrl(ApiClient.DEFAULT_BASE_URL);
    }

    /**
     * Builds the screen with a single String extra and runs it through Robolectric's setup
     * lifecycle, so its views exist in the window before the test types into them.
     */
    private static <T extends Activity> T open(Class<T> screen, String key, String value) {
        return Robolectric.buildActivity(screen, new Intent(BaseApplication.getContext(), screen).putExtra(key, value)).setup().get();
    }

    @Test
    public void changedPasswordIsTheOneThatWorksNext() throws Exception {
        signIn("watson", "baker221b");
        MainActivity main = mainOn(R.id.navigation_my);
        // Fetched before the change because the password change logs out, and the test then checks
        // this page's logged-out view.
        View me = page(main, MyFragment.class);
        // type=password makes AccountActivity show its password form; the decor view is the root
        // every field lookup below searches.
        View page = open(AccountActivity.class, "type", "password").getWindow().getDecorView();
        // The first save pairs a wrong old password with two new ones that differ; the mismatch is
        // caught on the screen and set as the second field's error before any request, so the old
        // password is not judged yet.
        type(page, R.id.user_oldpassword_input, "wrong");
        type(page, R.id.user_newpassword_input, "mary1889");
        type(page, R.id.user_newpassword2_input, "mary1888");
        click(page, R.id.tosave_password);
        assertEquals("两次输入的密码不同", String.valueOf(((TextInputLayout) page.findViewById(R.id.user_newpassword2)).getError()));
        type(page, R.id.user_newpassword2_input, "mary1889");
        click(page, R.id.tosave_password);
        // With the new passwords matching, the save reaches the server, which refuses the old one;
        // startsWith lets the toast carry more text after that message.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("原密码不正确"));

        // Only the old password is corrected; the two new ones typed above still match, so this
        // save goes through.
        type(page, R.id.user_oldpassword_input, "baker221b");
        click(page, R.id.tosave_password);
        waitFor(() -> "修改成功，请重新登录帐号".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // loggedInUid returns 0 once AccountJobs holds no signed-in member.
        assertEquals(0, loggedInUid());
        // the app has logged out too
        waitFor(() -> me.findViewById(R.id.userNologin).getVisibility() == View.VISIBLE);
        assertEquals(0, AppUtils.getUid(main));
        // These blocking login calls go straight to the API service, bypassing the screens, to
        // show the server itself swapped the passwords: the old one is refused and the new one
        // accepted.
        assertEquals("login_invalid", ApiClient.getInstance().getApiService().login("watson", "baker221b", 0, "").toBlocking().single().Message.messageval);
        assertEquals("login_succeed", ApiClient.getInstance().getApiService().login("watson", "mary1889", 0, "").toBlocking().single().Message.messageval);
    }

    @Test
    public void aCodeThatFailedToSendOnTheNetworkCanBeAskedForAgainAtOnce() throws Exception {
        signIn("moriarty", "falls1891");
        // number=unbind opens the phone-binding form.
        View page = open(AccountPhonebindActivity.class, "number", "unbind").getWindow().getDecorView();
        type(page, R.id.phonenumber_input, "13900000003");
        // Switched after the screen is up and just before the request, to a port on the local host
        // where nothing in this test listens, so sending the code fails as a network error.
        ApiClient.setBaseUrl("http://127.0.0.1:1/");
        click(page, R.id.getsec);
        waitFor(() -> page.getContext().getString(R.string.error_network).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The code button must come back enabled right after the failure, with no countdown to sit
        // through.
        waitFor(() -> page.findViewById(R.id.getsec).isEnabled());
    }

    @Test
    public void bindingsShowAndAPhoneGetsBound() throws Exception {
        signIn("moriarty", "falls1891");
        // Set on the server's member record before the settings screen loads, so the weibo box
        // should come up checked from the account data.
        server.state.userByName("moriarty").weiboUid = "w221";
        AccountSettingActivity settings = open(AccountSettingActivity.class, "unused", "");
        // The preferences live in the fragment inside settings_container, and findPreference
        // reaches each checkbox by its key.
        AccountSettingFragment account = (AccountSettingFragment) settings.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        CheckBoxPreference weibo = account.findPreference("thirdbind_weibo");
        CheckBoxPreference qq = account.findPreference("thirdbind_qq");
        waitFor(weibo::isChecked);
        // QQ's sign-in stand-in reports it was cancelled: nothing is bound
        qq.performClick();
        waitFor(() -> "授权取消".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(qq.isChecked());

        View page = open(AccountPhonebindActivity.class, "number", "unbind").getWindow().getDecorView();
        type(page, R.id.phonenumber_input, "13900000003");
        click(page, R.id.getsec);
        waitFor(() -> "验证码已发送，10分钟内有效".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The server keeps each code it sent under the phone number in smsCodes; the test reads it
        // back from there.
        type(page, R.id.seccode_input, server.state.smsCodes.get("13900000003"));
        click(page, R.id.button);
        waitFor(() -> "手机绑定成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("13900000003", server.state.userByName("moriarty").phone);
        Preference phone = account.findPreference("account_phone");
        // The summary masks the middle four digits and adds the country prefix: 13900000003
        // becomes "+86 139****0003".
        assertEquals("+86 139****0003", String.valueOf(phone.getSummary()));
    }
}
