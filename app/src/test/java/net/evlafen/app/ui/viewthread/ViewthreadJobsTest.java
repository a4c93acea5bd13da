package net.evlafen.app.ui.viewthread;

import static net.evlafen.app.AccountJobs.click;
import static net.evlafen.app.AccountJobs.signIn;
import static net.evlafen.app.AccountJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import jsbridge.JsBridge;

import net.evlafen.app.AccountJobs;
import net.evlafen.app.R;
import net.evlafen.app.api.ApiClient;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.widget.dialog.NocreditDialog;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.server.ForumServer;
import net.evlafen.server.ForumState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Reading threads on the screens the forum lists open (ordinary, puzzle and answer threads, with the
 * tid extra), and what is done there, against the forum server's stand-in (stubs/server).
 */
@RunWith(RobolectricTestRunner.class)
public class ViewthreadJobsTest {

    private ForumServer server;

    @Before
    public void start() throws Exception {
        server = new ForumServer().start(0, 0);
        ApiClient.setBaseUrl(server.baseUrl());
        AccountJobs.useTestClock();
    }

    @After
    public void stop() {
        AccountJobs.useRealClock();
        server.stop();
        ApiClient.setBaseUrl(ApiClient.DEFAULT_BASE_URL);
    }

    private static <T extends Activity> T open(Class<T> screen, int tid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("tid", tid);
        return Robolectric.buildActivity(screen, intent).setup().visible().get();
    }

    /** The web view has loaded the screen's page (the screen then fetches the posts for it). */
    private static void pageFinished(WebView page) {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void anOrdinaryThreadShowsItsPostsAndReplyCount() throws Exception {
        ViewthreadActivity activity = open(ViewthreadActivity.class, 3601);
        TextView replies = activity.findViewById(R.id.reply_btn_text);
        waitFor(() -> replies.getText().toString().equals("2"));
        WebView page = activity.findViewById(R.id.postlist);
        assertEquals("file:///android_asset/www/viewthread_new.html", shadowOf(page).getLastLoadedUrl());
        String data = ((JsBridge) shadowOf(page).getJavascriptInterface("android")).getData();
        assertTrue(data.contains("我更喜欢短篇集。"));
    }

    /** Logged in as the program's start keeps the member (MainActivity's memberinfo). */
    private void member(String username, String password, int uid) {
        signIn(username, password);
        ForumState.User user = server.state.users.get(uid);
        AppUtils.getPreferences(RuntimeEnvironment.getApplication(), "memberinfo").edit()
                .putInt("uid", uid).putInt("credits", user.credits).putInt("groupid", user.groupid).commit();
    }

    /** Taps the reply box, and sends the text from the quick-reply dialog. */
    private static void quickReply(ViewthreadActivity activity, String text) {
        activity.findViewById(R.id.message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("newReply")).requireView();
        ((EditText) dialog.findViewById(R.id.message)).setText(text);
        dialog.findViewById(R.id.send).performClick();
    }

    @Test
    public void aQuickReplyStandsInTheThreadAndAnEmptyOneIsRefused() throws Exception {
        member("watson", "baker221b", 2);
        ForumState.Thread thread = server.state.threads.get(3601);
        ViewthreadActivity activity = open(ViewthreadActivity.class, 3601);
        TextView replies = activity.findViewById(R.id.reply_btn_text);
        waitFor(() -> replies.getText().toString().equals("2"));

        quickReply(activity, " ");
        waitFor(() -> "抱歉，您尚未输入标题或内容".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, thread.posts.size());

        quickReply(activity, "华生的快速回复");
        waitFor(() -> replies.getText().toString().equals("3"));
        assertEquals("华生的快速回复", thread.posts.get(3).message);
    }

    private Activity unlock(int puzzle) throws Exception {
        Activity activity = open(ViewthreadPuzzleActivity.class, puzzle);
        WebView page = activity.findViewById(R.id.webView);
        pageFinished(page);
        TextView side = activity.findViewById(R.id.side_action_text);
        waitFor(() -> side.getText().toString().equals("解锁答案"));
        ((JsBridge) shadowOf(page).getJavascriptInterface("android")).pageLoaded();
        click(activity.getWindow().getDecorView(), R.id.side_action_layout);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return activity;
    }

    @Test
    public void aFinishedPuzzlesAnswerIsBoughtWithCredits() throws Exception {
        member("moriarty", "falls1891", 4);
        ForumState.User moriarty = server.state.users.get(4);
        int before = moriarty.credits;
        TextView side = unlock(58001).findViewById(R.id.side_action_text);
        waitFor(() -> side.getText().toString().equals("查看答案"));
        assertEquals(before - 20, moriarty.credits);
        assertTrue(server.state.answerPerm(server.state.threads.get(58001), moriarty));
    }

    @Test
    public void withoutEnoughCreditsTheAnswerStaysLocked() throws Exception {
        member("moriarty", "falls1891", 4);
        server.state.users.get(4).credits = 5;
        unlock(58001);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NocreditDialog);
        assertEquals(5, server.state.users.get(4).credits);
    }
}
