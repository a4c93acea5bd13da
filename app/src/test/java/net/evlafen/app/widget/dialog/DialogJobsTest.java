/*
 * Each test shows one dialog on a fresh activity and drives it against a new ForumServer, then
 * reads the server's state directly to check what the dialog sent. start points ApiClient at the
 * server and registers this test object on the EventBus, and stop undoes both in reverse order.
 * The registration lets onReset collect ResetSignal posts, which the sign tests count to tell a
 * successful sign from a refused one. waitFor bridges the gap between a click and the server's
 * answer.
 */
package net.evlafen.app.widget.dialog;

import static net.evlafen.app.AccountJobs.request;
import static net.evlafen.app.AccountJobs.rows;
import static net.evlafen.app.AccountJobs.signIn;
import static net.evlafen.app.AccountJobs.type;
import static net.evlafen.app.AccountJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.otto.Subscribe;

import net.evlafen.app.R;
import net.evlafen.app.api.ApiClient;
import net.evlafen.app.api.model.ThreadPostModel;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.event.ResetSignal;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.server.ForumServer;
import net.evlafen.server.ForumState.Thread;
import net.evlafen.server.RewardState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import rx.Subscriber;

/**
 * The dialogs against the forum server's stand-in. The home feeds' daily sign signs the logged-in
 * user once a day, marks the day signed for the home page's badge, and a second sign is refused;
 * the older sign dialog keeps the mood picked among its tags for today's sign; an engram's like
 * list shows who liked it or the no-likes view; a feedback is a thread of its sender's in the
 * complaints board (fid 109), and an empty one is refused on its field and sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogJobsTest {

    /**
     * A new server is started for each test, so its state starts fresh every time.
     */
    private ForumServer server;
    /**
     * Filled by onReset. One successful sign must add exactly one entry, and a refused sign must
     * add none.
     */
    private final List<ResetSignal> resets = new ArrayList<>();

    @Before
    public void start() throws Exception {
        server = new ForumServer().start(0, 0);
        ApiClient.setBaseUrl(server.baseUrl());
        // Registering the test object itself lets its @Subscribe method receive ResetSignal posts.
        EventBus.getInstance().register(this);
    }

    @After
    public void stop() {
        // Unregistering before the server stops leaves the singleton bus holding no reference to
        // this instance.
        EventBus.getInstance().unregister(this);
        server.stop();
        // Restoring the default base URL keeps later tests from calling a stopped server.
        ApiClient.setBaseUrl(ApiClient.DEFAULT_BASE_URL);
    }

    @Subscribe
    public void onReset(ResetSignal signal) {
        resets.add(signal);
    }

    @Test
    public void signsOnceADayAndMarksTheDaySigned() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MessageData login = request((Subscriber<MessageData> s) -> new ThreadPostModel(s, "watson", "baker221b", 0, ""));
        assertEquals("login_succeed", login.messageval);
        // The formhash is fetched only after the login reply reads login_succeed.
        String formhash = ApiClient.getInstance().getApiService().getForm().toBlocking().single().GlobalVars.formhash;
        // memberinfo is seeded with uid 2 and the fetched formhash, the same uid whose server-side
        // rewards the assertions check.
        AppUtils.getPreferences(activity, "memberinfo").edit().putInt("uid", 2).putString("formhash", formhash).apply();
        // Read before signing so the check below is relative: a first sign adds 2 to this counter.
        int pounds = server.state.rewards.ext(2)[RewardState.POUNDS];

        DailySignDialog dialog = new DailySignDialog(activity);
        dialog.show();
        dialog.findViewById(R.id.sign_ng).performClick();
        dialog.findViewById(R.id.tosign).performClick();
        // The dialog closes only after the server answers, so the test polls instead of asserting
        // at once.
        waitFor(() -> !dialog.isShowing());

        assertFalse(dialog.isShowing());
        assertEquals(pounds + 2, server.state.rewards.ext(2)[RewardState.POUNDS]);
        // Only the POUNDS counter moves; credits stay at 120.
        assertEquals(120, server.state.users.get(2).credits); // 总积分 stay as they were
        assertTrue(server.state.signDays.containsKey(2));
        // 2 is the value getIsqiandao returns once the day's sign succeeded.
        assertEquals(2, AppUtils.getIsqiandao(activity));
        assertEquals(1, resets.size());

        DailySignDialog again = new DailySignDialog(activity);
        again.show();
        again.findViewById(R.id.tosign).performClick();
        // A second sign on the same day is refused with a toast. The dialog stays open, POUNDS
        // stays at pounds + 2 and no further reset is posted.
        waitFor(() -> "您今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("您今天已经签到过了", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isShowing());
        assertEquals(pounds + 2, server.state.rewards.ext(2)[RewardState.POUNDS]);
        assertEquals(1, resets.size());
    }

    @Test
    public void signsWithThePickedMoodOnceADay() {
        signIn("watson", "baker221b");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        SignDialog dialog = new SignDialog(activity);
        dialog.show();
        ((ViewGroup) dialog.findViewById(R.id.sign_mood)).getChildAt(3).performClick();
        dialog.findViewById(R.id.tosign).performClick();
        waitFor(() -> !dialog.isShowing());

        assertTrue(server.state.rewards.signs.get(2).containsValue("wl"));
        assertEquals(1, resets.size());

        SignDialog again = new SignDialog(activity);
        again.show();
        again.findViewById(R.id.tosign).performClick();
        // Polls the dialog's whole decor view tree until some TextView shows the refusal text.
        waitFor(() -> shows(again.getWindow().getDecorView(), "您今天已经签到过了"));
        assertTrue(again.isShowing());
        assertEquals(1, resets.size());
    }

    /** Whether a view under root shows the text (the refusal is a Snackbar over the dialog). */
    private static boolean shows(View root, String text) {
        // Depth-first search. A TextView matches on its exact text, a ViewGroup's children are
        // searched in order, and the first match ends the search. A leaf that matches nothing
        // returns false.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return true;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void listsWhoLikedAnEngramOrSaysNoOneDid() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Adding uid 4 to engram 1's likers on the server is what makes the title read 2 once the
        // list loads.
        server.social.engrams.get(1).likers.add(4);
        EngramLikelistDialog liked = new EngramLikelistDialog(activity, 1);
        liked.show();
        TextView title = liked.findViewById(R.id.title);
        waitFor(() -> title.getText().toString().equals("2 人点赞"));
        // The expected string lists the two usernames in row order, each followed by a semicolon.
        assertEquals("watson;moriarty;", rows(liked.findViewById(R.id.rv), R.id.username));

        EngramLikelistDialog unliked = new EngramLikelistDialog(activity, 2);
        unliked.show();
        // Engram 2 has no likers, so the error view appears and the title keeps its default text.
        waitFor(() -> unliked.findViewById(R.id.error_text) != null);
        assertEquals("点赞列表", ((TextView) unliked.findViewById(R.id.title)).getText().toString());
        assertEquals(activity.getString(R.string.error_nolike), ((TextView) unliked.findViewById(R.id.error_text)).getText().toString());
    }

    @Test
    public void feedbackLandsAsAThreadInTheComplaintsBoard() {
        signIn("watson", "baker221b");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CallbackDialog dialog = new CallbackDialog(activity, activity);
        dialog.show();
        View window = dialog.getWindow().getDecorView();

        dialog.findViewById(R.id.send).performClick();
        // Idling lets the click's handling finish before the field's error is read. The dialog
        // must still be showing.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("内容不得为空", ((TextView) window.findViewById(R.id.message)).getError().toString());
        assertTrue(dialog.isShowing());

        type(window, R.id.message, "搜索页打不开，一直在转圈，换了网络也一样");
        dialog.findViewById(R.id.send).performClick();
        // The dialog closes once the server has taken the feedback.
        waitFor(() -> !dialog.isShowing());

        // Only threads in board 109 are counted. There must be exactly one, authored by uid 2,
        // whose first post holds the typed text.
        List<Thread> feedback = server.state.threads.values().stream().filter(t -> t.fid == 109).collect(Collectors.toList());
        assertEquals(1, feedback.size());
        assertEquals(2, feedback.get(0).authorid);
        assertEquals("搜索页打不开，一直在转圈，换了网络也一样", feedback.get(0).posts.get(0).message);
    }

    @Test
    public void aRewardTypedPastIntRangeStopsAtNineDigitsInsteadOfCrashing() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ReplycreditDialog dialog = ReplycreditDialog.newInstance(5, 3, 1, 100, 1000);
        // A DialogFragment is shown through the fragment manager, and idling the looper gives it a
        // view to search.
        dialog.show(activity.getSupportFragmentManager(), "replycredit");
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[]{R.id.rc_extcredits_input, R.id.rc_times_input}) {
            TextView field = dialog.requireView().findViewById(id);
            // typed onto the number already there, as a keyboard does
            field.getEditableText().append("9999999999");
            // Appending ten 9s to the digits already there would pass int range. Each field must
            // stop at 9 characters.
            assertEquals(9, field.length());
        }
    }
}
