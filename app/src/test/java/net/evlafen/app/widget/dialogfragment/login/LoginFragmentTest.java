package net.evlafen.app.widget.dialogfragment.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The login dialog as the "me" tab shows it, against the forum server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    static final TestScheduler CLOCK = new TestScheduler();

    static {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> CLOCK);
    }

    private ForumServer server;
    private AppCompatActivity activity;

    @Before
    public void start() throws Exception {
        server = new ForumServer().start(0, 0);
        ApiClient.setBaseUrl(server.baseUrl());
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
    }

    @After
    public void stop() {
        server.stop();
        ApiClient.setBaseUrl(ApiClient.DEFAULT_BASE_URL);
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static int loggedInUid() {
        return ApiClient.getInstance().getApiService().getForm().toBlocking().single().GlobalVars.member_uid;
    }

    private LoginFragment show() {
        LoginFragment login = new LoginFragment();
        login.show(activity.getSupportFragmentManager(), "login");
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    /** A tap; the clock moves on first, past the screens' double-tap guard. */
    static void click(View root, int id) {
        CLOCK.advanceTimeBy(2, TimeUnit.SECONDS);
        root.findViewById(id).performClick();
    }

    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    @Test
    public void passwordLoginLogsInAndCloses() throws Exception {
        LoginFragment login = show();
        View root = login.requireView();
        type(root, R.id.login_username_input, "watson");
        type(root, R.id.login_password_input, "baker221b");
        ((CheckBox) root.findViewById(R.id.checkRule)).setChecked(true);
        click(root, R.id.login_button);
        waitFor(() -> !login.isAdded());
        assertEquals("成功登录", ShadowToast.getTextOfLatestToast());
        assertEquals(2, loggedInUid());
    }

    @Test
    public void loginRulesWrongPasswordAndAgreement() throws Exception {
        LoginFragment login = show();
        View root = login.requireView();
        click(root, R.id.login_button);
        assertEquals("请输入登录账号", ShadowToast.getTextOfLatestToast());
        type(root, R.id.login_username_input, "watson");
        type(root, R.id.login_password_input, "wrong");
        click(root, R.id.login_button);
        assertEquals("同意《用户协议》和《隐私协议》后才能登录", ShadowToast.getTextOfLatestToast());

        ((CheckBox) root.findViewById(R.id.checkRule)).setChecked(true);
        assertTrue(((CheckBox) root.findViewById(R.id.checkRule2)).isChecked());
        click(root, R.id.login_button);
        waitFor(() -> "登录失败，您还可以尝试 4 次".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(login.isAdded());
        assertTrue(root.findViewById(R.id.login_button).isClickable());
        assertEquals(0, loggedInUid());
    }
}
