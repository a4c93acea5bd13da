/*
 * Runs a new member's first steps through Robolectric against a ForumServer started fresh per
 * test, with the test clock installed before the server starts and the real clock restored in
 * teardown. Tests drive the newcomer quiz by calling the WebView's JavaScript bridge object
 * directly, register through the phone form of the me tab using the SMS code read from server
 * state, and accept or decline the privacy dialog shown by the splash screen. The toastAfter
 * helper clicks submit and flushes the main looper so a toast raised on the spot can be read. Quiz
 * grading and rewards are checked in the server's reward state.
 */
package net.evlafen.app.ui;

import static net.evlafen.app.ui.PrivateMessageJobsTest.mainOn;
import static net.evlafen.app.AccountJobs.click;
import static net.evlafen.app.AccountJobs.page;
import static net.evlafen.app.AccountJobs.signIn;
import static net.evlafen.app.AccountJobs.type;
import static net.evlafen.app.AccountJobs.useRealClock;
import static net.evlafen.app.AccountJobs.useTestClock;
import static net.evlafen.app.AccountJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;

import net.evlafen.app.R;
import net.evlafen.app.api.ApiClient;
import net.evlafen.app.data.NewbieqesData;
import net.evlafen.app.fragment.my.MyFragment;
import net.evlafen.app.widget.dialog.NewbieqesDialog;
import net.evlafen.app.widget.dialogfragment.login.RegisterFragment;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.server.ForumServer;
import net.evlafen.server.RewardState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import jsbridge.JsBridge;

/** The new user's first start (the privacy terms), registering from the me tab, and the newcomer quiz (offered before a
 * first reply; the screen the newbie dialog opens, its page's answers through the bridge), against the forum server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewUserFlowTest {

    /**
     * New per test; tests read its SMS codes, users and reward state directly.
     */
    private ForumServer server;

    @Before
    public void start() throws Exception {
        // Installed before the server starts and undone in stop, so no later test keeps the test
        // clock.
        useTestClock();
        server = new ForumServer().start(0, 0);
        ApiClient.setBaseUrl(server.baseUrl());
    }

    @After
    public void stop() {
        useRealClock();
        server.stop();
        ApiClient.setBaseUrl(ApiClient.DEFAULT_BASE_URL);
    }

    /**
     * Clicks the screen's submit and idles the main looper, so a toast posted right away can be
     * read; String.valueOf gives "null" when no toast was shown, which still compares as a String.
     */
    private static String toastAfter(View screen) {
        click(screen, R.id.submit);
        shadowOf(Looper.getMainLooper()).idle();
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quizPassesOnlyWithEveryAnswerRight() throws Exception {
        signIn("watson", "baker221b");
        NewbieqesActivity quiz = Robolectric.buildActivity(NewbieqesActivity.class).setup().get();
        View screen = quiz.getWindow().getDecorView();
        WebView page = screen.findViewById(R.id.webView);
        // The object the screen registered on the WebView under the name "android"; the test calls
        // it as the page's script would.
        JsBridge bridge = (JsBridge) shadowOf(page).getJavascriptInterface("android");
        // the questions are handed to the page's bridge once the server has answered (the page shows from the start)
        waitFor(() -> !bridge.getData().isEmpty());
        // The bridge hands over the server's questions as JSON, parsed into NewbieqesData; the
        // quiz is expected to have 10 questions.
        NewbieqesData questions = new Gson().fromJson(bridge.getData(), NewbieqesData.class);
        assertEquals(10, questions.data.size());

        // Answers indices 0 to 8 correctly and leaves question 9 open, so submitting is refused on
        // the spot; toastAfter needs no wait.
        for (int i = 0; i < 9; i++) bridge.answer(i, questions.data.get(i).anwser);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("你还未答完全部题目", toastAfter(screen));
        // anwser % 4 + 1 always differs from the right answer when it is non-negative: 1→2, 2→3,
        // 3→4, 4→1, and 5→2; so exactly one question is now wrong.
        bridge.answer(9, questions.data.get(9).anwser % 4 + 1);
        click(screen, R.id.submit);
        // Grading happens on the server, so the toast naming one wrong answer is polled for.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).equals("有 1 题回答错误，请重新作答"));
        bridge.answer(9, questions.data.get(9).anwser);
        click(screen, R.id.submit);
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).equals("恭喜你通过测验，获得 5 英镑奖励"));
        // The member's pounds extcredit, read through the server's reward state, must be 105 once
        // the quiz reward has been paid.
        assertEquals(105, server.state.rewards.ext(server.state.userByName("watson").uid)[RewardState.POUNDS]);
    }

    @Test
    public void aNewcomerRegisteredFromTheMeTabTakesTheQuizBeforeAReply() throws Exception {
        // mainOn from PrivateMessageJobsTest opens the main screen and selects the me tab.
        MainActivity main = mainOn(R.id.navigation_my);
        View me = page(main, MyFragment.class);
        click(me, R.id.toRegister);
        View register = page(main, RegisterFragment.class);
        // Asking for a code makes the server record one for this phone number in smsCodes, which
        // is read back below as if from the SMS.
        type(register, R.id.phone_reg_phonenumber_input, "13900000010");
        click(register, R.id.phone_reg_getsec);
        waitFor(() -> "验证码已发送，10分钟内有效".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        type(register, R.id.phone_reg_seccode_input, server.state.smsCodes.get("13900000010"));
        type(register, R.id.phone_reg_username_input, "gregson");
        type(register, R.id.phone_reg_password_input, "gregson1");
        ((CheckBox) register.findViewById(R.id.checkRule)).setChecked(true);
        // Registering logs the new member in; the me tab showing the new username marks it done.
        click(register, R.id.phone_reg_button);
        waitFor(() -> "gregson".equals(((TextView) me.findViewById(R.id.userName)).getText().toString()));

        // A fresh member opening thread 3601 and tapping its reply field must get NewbieqesDialog
        // rather than the composer; it is checked straight after the click, so it is shown
        // synchronously.
        Intent thread = new Intent(main, ViewthreadActivity.class).putExtra("tid", 3601);
        Robolectric.buildActivity(ViewthreadActivity.class, thread).setup().get().findViewById(R.id.message).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof NewbieqesDialog);
    }

    @Test
    public void theAppStartsOnlyOnceThePrivacyTermsAreAgreed() {
        // Declining finishes the splash and starts no other screen.
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.unagree).performClick();
        assertTrue(first.isFinishing());
        assertNull(shadowOf(first).getNextStartedActivity());

        // A second splash in the same test; agreeing starts MainActivity and stores
        // PRIVACY_VERSION as the agreed version.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.agree).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals(SplashActivity.PRIVACY_VERSION, AppUtils.getPrivacyAgreed(again));
    }
}
