/*
 * Drives the app's thread-reading screens under Robolectric against a local ForumServer, and
 * checks both what the screens show and what the server's state records after each user action.
 * Each test signs in through member(), opens a screen with open(), and waits through waitFor for
 * bridge data or view text. It then acts by clicking views, calling JsBridge methods directly or
 * dispatching touches, and finally asserts on server.state or server.tools. start() and stop()
 * point ApiClient and the broker port property at a fresh server and swap the AccountJobs clock,
 * so no test sees another's seeded posts or globals. Helpers such as pageFinished, quickReply,
 * delete, showComments, unlock and drag are shared steps that several tests combine.
 */
package net.evlafen.app.ui.viewthread;

import static net.evlafen.app.AccountJobs.click;
import static net.evlafen.app.AccountJobs.reportFromMoreMenu;
import static net.evlafen.app.AccountJobs.signIn;
import static net.evlafen.app.AccountJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import jsbridge.JsBridge;

import net.evlafen.app.AccountJobs;
import net.evlafen.app.R;
import net.evlafen.app.api.ApiClient;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.bean.PreplyCommentlist;
import net.evlafen.app.data.NewbieqesData;
import net.evlafen.app.data.ViewthreadAnswerData;
import net.evlafen.app.ui.NewbieqesActivity;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.ui.action.SendReplyActivity;
import net.evlafen.app.ui.my.CreditsActivity;
import net.evlafen.app.widget.dialog.NewbieqesDialog;
import net.evlafen.app.widget.dialog.NocreditDialog;
import net.evlafen.app.widget.dialogfragment.PreplyFragment;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.server.ForumServer;
import net.evlafen.server.ForumState;
import net.evlafen.server.RewardState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.List;
import java.util.Set;

/**
 * Reading threads on the screens the forum lists open (ordinary, puzzle and answer threads, with the
 * tid extra), and what is done there, against the forum server's stand-in (stubs/server).
 */
@RunWith(RobolectricTestRunner.class)
public class ViewthreadJobsTest {

    /**
     * Created anew in start() and stopped in stop(); tests both seed data into server.state and
     * read results back from server.state and server.tools.
     */
    private ForumServer server;

    @Before
    public void start() throws Exception {
        // A new server for every test, so replies, comments, likes and reports added by one test
        // never reach the next.
        server = new ForumServer().start(0, 0);
        // Must run before any screen is built, because screens start fetching as soon as they are
        // created.
        ApiClient.setBaseUrl(server.baseUrl());
        // The property is cleared again in stop(), so a later run never inherits this server's
        // port.
        System.setProperty("evlafen.mqttPort", String.valueOf(server.broker().port())); // the program's start connects to the broker
        // Switched back with useRealClock() in stop(), so each test begins on the test clock and
        // leaves the real one in place.
        AccountJobs.useTestClock();
    }

    @After
    public void stop() {
        // Teardown undoes every global that start() changed, so the next test's start() begins
        // from the defaults.
        AccountJobs.useRealClock();
        server.stop();
        System.clearProperty("evlafen.mqttPort");
        ApiClient.setBaseUrl(ApiClient.DEFAULT_BASE_URL);
    }

    /** The thread screen as the program opens it from its start (ThreadToolsJobsTest.fromStart). */
    private static <T extends AppCompatActivity> T open(Class<T> screen, int tid) throws Exception {
        // Shared with ThreadToolsJobsTest, so both classes open thread screens the same way.
        return ThreadToolsJobsTest.fromStart(screen, tid);
    }

    /** The web view has loaded the screen's page (the screen then fetches the posts for it). */
    private static void pageFinished(WebView page) {
        // Running pending main-looper tasks first lets the screen call loadUrl and install its
        // WebViewClient before that client is fetched below.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric's web view loads no page by itself, so onPageFinished is called by hand with
        // the last loaded URL; this callback is what makes the screen request its data.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void anOrdinaryThreadShowsItsPostsAndAMissingOneSaysSo() throws Exception {
        // Thread 3601 is seeded with an opening post and two replies, so the reply counter reading
        // "2" shows the post list has arrived.
        ViewthreadActivity activity = open(ViewthreadActivity.class, 3601);
        TextView replies = activity.findViewById(R.id.reply_btn_text);
        waitFor(() -> replies.getText().toString().equals("2"));
        WebView page = activity.findViewById(R.id.postlist);
        // The ordinary thread screen loads its page from the app's assets.
        assertEquals("file:///android_asset/www/viewthread_new.html", shadowOf(page).getLastLoadedUrl());
        // The object exposed to page JavaScript under the name "android" holds the JSON the screen
        // hands to the page, so finding a post's text in it shows the posts reached the page.
        String data = ((JsBridge) shadowOf(page).getJavascriptInterface("android")).getData();
        assertTrue(data.contains("我更喜欢短篇集。"));

        // No thread with tid 999 exists on the server, so the screen swaps its content for an
        // error view whose text is the no-thread message.
        ViewthreadActivity gone = open(ViewthreadActivity.class, 999);
        waitFor(() -> gone.findViewById(R.id.error_text) != null);
        assertEquals(gone.getString(R.string.error_nothread), ((TextView) gone.findViewById(R.id.error_text)).getText().toString());
    }

    @Test
    public void aMissingThreadReloadedAfterANetworkErrorSaysSo() throws Exception {
        // Aiming the client at port 1 on the loopback address makes the first request fail at the
        // network level, so the error view shows the network message instead of the no-thread one.
        ApiClient.setBaseUrl("http://127.0.0.1:1/");
        ViewthreadActivity gone = open(ViewthreadActivity.class, 999);
        waitFor(() -> gone.findViewById(R.id.error_text) != null);
        TextView words = gone.findViewById(R.id.error_text);
        assertEquals(gone.getString(R.string.error_network), words.getText().toString());

        // The real address is restored before reload is tapped, so the retry reaches the server,
        // which answers that the thread is missing; after that answer the reload button must be
        // hidden.
        ApiClient.setBaseUrl(server.baseUrl());
        gone.findViewById(R.id.error_reload).performClick();
        waitFor(() -> words.getText().toString().equals(gone.getString(R.string.error_nothread)));
        assertEquals(View.GONE, gone.findViewById(R.id.error_reload).getVisibility());
    }

    /** The answer thread's data as its page gets it, once the screen has loaded it. */
    private static String answerPage(int tid) throws Exception {
        // Answer threads use the webView id, not the postlist id of the ordinary thread screen.
        WebView page = open(ViewthreadAnswerActivity.class, tid).findViewById(R.id.webView);
        pageFinished(page);
        JsBridge bridge = (JsBridge) shadowOf(page).getJavascriptInterface("android");
        // The bridge data stays empty until the screen's fetch completes, so reading it earlier
        // would return nothing.
        waitFor(() -> !bridge.getData().isEmpty());
        return bridge.getData();
    }

    @Test
    public void theSolutionShowsOnlyOnceThePuzzleIsOverToThoseWhoAnswered() throws Exception {
        // Signed in as uid 2: the finished puzzle 58002 must carry its solution text, while for
        // the running puzzle 60002 the page data must include one phrase and lack the other
        // checked word.
        member("watson", "baker221b", 2);
        assertTrue(answerPage(58002).contains("凶手倒着走回了房子。"));
        String running = answerPage(60002);
        assertTrue(running.contains("钥匙被猫叼走了。"));
        assertFalse(running.contains("花瓶"));
    }

    @Test
    public void anotherMembersAnswerOpensFromTheAnswerPageAndIsLiked() throws Exception {
        member("watson", "baker221b", 2);
        // Index 1 is the first reply after the opening post at index 0; its pid is what the page
        // data must carry.
        ForumState.Post holmes = server.state.threads.get(58002).posts.get(1);
        ViewthreadAnswerActivity screen = open(ViewthreadAnswerActivity.class, 58002);
        pageFinished(screen.findViewById(R.id.webView));
        JsBridge bridge = ThreadToolsJobsTest.bridge(screen);
        waitFor(() -> !bridge.getData().isEmpty());
        // Parsed with the app's own data class, and postlist index 1 is taken so that it lines up
        // with the server post picked above.
        ViewthreadAnswerData.P answer = new Gson().fromJson(bridge.getData(), ViewthreadAnswerData.class).postlist.get(1);
        assertEquals(List.of(holmes.pid, 0), List.of(answer.pid, answer.needhiddenreply)); // a readable answer: the page offers its view button

        // Calls the bridge method the page's view button would call, skipping the JavaScript side;
        // the screen answers by showing a dialog fragment tagged answer_view.
        bridge.answerView(answer.tid, answer.pid);
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("answer_view") != null);
        View dialog = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("answer_view")).requireView();
        // The dialog has its own web view, which also needs onPageFinished fired by hand before it
        // fetches the answer.
        pageFinished(dialog.findViewById(R.id.webview));
        TextView like = dialog.findViewById(R.id.action_end_text);
        // The like label is filled from the server's answer, so waiting for a zero count shows the
        // dialog has loaded and nobody has liked the post yet.
        waitFor(() -> like.getText().toString().equals("点赞 0"));
        ((JsBridge) shadowOf((WebView) dialog.findViewById(R.id.webview)).getJavascriptInterface("android")).pageLoaded();
        // Idling after pageLoaded runs whatever the dialog posted in response before the like
        // button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        click(dialog, R.id.action_end_button);
        // postLikes maps a pid to the uids that liked it; the Set.of() default keeps the check
        // false, not failing, until the first like is stored.
        waitFor(() -> server.tools.postLikes.getOrDefault(holmes.pid, Set.of()).contains(2));
    }

    /** Logged in as the program's start keeps the member (MainActivity's memberinfo). */
    private void member(String username, String password, int uid) {
        // signIn logs in through AccountJobs; the preference write below then copies the server's
        // uid, credits and group id into the memberinfo preferences that the screens read.
        signIn(username, password);
        ForumState.User user = server.state.users.get(uid);
        // commit() writes synchronously, so a screen built right after this method already sees
        // the values.
        AppUtils.getPreferences(RuntimeEnvironment.getApplication(), "memberinfo").edit()
                .putInt("uid", uid).putInt("credits", user.credits).putInt("groupid", user.groupid).commit();
    }

    /** Taps the reply box, and sends the text from the quick-reply dialog. */
    private static void quickReply(ViewthreadActivity activity, String text) {
        // Tapping the message box opens the quick-reply dialog fragment tagged newReply; idling
        // runs the fragment transaction so that findFragmentByTag can find it.
        activity.findViewById(R.id.message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("newReply")).requireView();
        ((EditText) dialog.findViewById(R.id.message)).setText(text);
        // Sending is asynchronous, so callers wait on the reply counter, a toast or server state
        // before asserting.
        dialog.findViewById(R.id.send).performClick();
    }

    @Test
    public void aQuickReplyStandsInTheThreadAndAnEmptyOneIsRefused() throws Exception {
        member("watson", "baker221b", 2);
        ForumState.Thread thread = server.state.threads.get(3601);
        ViewthreadActivity activity = open(ViewthreadActivity.class, 3601);
        TextView replies = activity.findViewById(R.id.reply_btn_text);
        waitFor(() -> replies.getText().toString().equals("2"));

        // A single space counts as empty: the refusal toast appears and the thread keeps its three
        // posts.
        quickReply(activity, " ");
        waitFor(() -> "抱歉，您尚未输入标题或内容".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, thread.posts.size());

        // A valid reply moves the counter from 2 to 3 and is stored at index 3, right after the
        // three seeded posts.
        quickReply(activity, "华生的快速回复");
        waitFor(() -> replies.getText().toString().equals("3"));
        assertEquals("华生的快速回复", thread.posts.get(3).message);
    }

    @Test
    public void aReplyFromTheFullEditorCountsInTheThread() throws Exception {
        member("watson", "baker221b", 2);
        ViewthreadActivity activity = open(ViewthreadActivity.class, 3601);
        TextView replies = activity.findViewById(R.id.reply_btn_text);
        waitFor(() -> replies.getText().toString().equals("2"));
        // The same reply box as the quick reply, but the fullscreen button hands the typed text on
        // to the full editor.
        activity.findViewById(R.id.message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("newReply")).requireView();
        ((EditText) dialog.findViewById(R.id.message)).setText("华生在编辑器里写的回复");
        dialog.findViewById(R.id.fullscreen).performClick();
        // Robolectric records started activities without launching them, so the editor is built
        // here from the intent that AccountJobs.opened yields for the thread screen.
        SendReplyActivity editor = Robolectric.buildActivity(SendReplyActivity.class, AccountJobs.opened(activity, SendReplyActivity.class)).setup().get();
        // The thread screen's counter reaching 3 after the editor posts shows it learned of the
        // new reply.
        shadowOf(editor).clickMenuItem(R.id.action_post);
        waitFor(() -> replies.getText().toString().equals("3"));
    }

    /** Delete in the post's actions sheet (its floor's "more" button on the page), then confirmed. */
    private static void delete(ViewthreadActivity activity, int pid) throws Exception {
        // floorSheet opens the post's actions sheet, and the delete row is looked up inside the
        // sheet's window.
        click(ThreadToolsJobsTest.floorSheet(activity, pid).getWindow().getDecorView(), R.id.postextra_delpost);
        // Deleting asks for confirmation first; the positive button sends the request, and the
        // server decides whether it is allowed, which callers read from the toast.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aFloorIsQuotedFromItsSheetInAReply() throws Exception {
        member("watson", "baker221b", 2);
        ForumState.Thread thread = server.state.threads.get(3601);
        ViewthreadActivity activity = open(ViewthreadActivity.class, 3601);
        TextView replies = activity.findViewById(R.id.reply_btn_text);
        waitFor(() -> replies.getText().toString().equals("2"));

        // The quote row on the sheet of the first reply opens the same newReply dialog used for a
        // plain reply.
        click(ThreadToolsJobsTest.floorSheet(activity, thread.posts.get(1).pid).getWindow().getDecorView(), R.id.postextra_quote);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("newReply") != null);
        View dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("newReply")).requireView();
        ((EditText) dialog.findViewById(R.id.message)).setText("同意楼上。");
        dialog.findViewById(R.id.send).performClick();
        waitFor(() -> replies.getText().toString().equals("3"));
        // The stored message is the quoted floor in a [quote] block with its author's name,
        // followed by the typed text.
        assertEquals("[quote]holmes: 当然是《四签名》。[/quote]同意楼上。", thread.posts.get(3).message);
    }

    @Test
    public void myReplyIsDeletedAndAnothersStays() throws Exception {
        member("watson", "baker221b", 2);
        ForumState.Thread thread = server.state.threads.get(3601);
        // A reply by uid 2 is seeded straight into server state, making four posts, so the counter
        // shows 3.
        ForumState.Post mine = server.state.reply(thread, 2, System.currentTimeMillis(), "写错了，删掉。");
        ViewthreadActivity activity = open(ViewthreadActivity.class, 3601);
        TextView replies = activity.findViewById(R.id.reply_btn_text);
        waitFor(() -> replies.getText().toString().equals("3"));

        // Post index 1 was written by someone else, so its delete is refused with the
        // no-permission toast and nothing is removed.
        delete(activity, thread.posts.get(1).pid);
        waitFor(() -> "抱歉，您没有权限编辑此帖".equals(ShadowToast.getTextOfLatestToast()));
        // Deleting the member's own reply succeeds; three posts remain and that exact post object
        // is gone.
        delete(activity, mine.pid);
        waitFor(() -> "帖子删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, thread.posts.size());
        assertFalse(thread.posts.contains(mine));
    }

    /** The comment sheet of one of thread 3601's floors, shown over a screen. */
    private static PreplyFragment showComments(FragmentManager manager, int pid) {
        // The sheet is shown under the tag preply, which the rotation test later uses to find it
        // again; idling runs the show transaction so the dialog exists by the time this returns.
        PreplyFragment comments = PreplyFragment.newInstance(3601, pid, true);
        comments.show(manager, "preply");
        shadowOf(Looper.getMainLooper()).idle();
        return comments;
    }

    @Test
    public void aFloorsCommentsAreReadAndANewOneIsAdded() throws Exception {
        member("watson", "baker221b", 2);
        ForumState.Post floor = server.state.threads.get(3601).posts.get(1);
        // A plain AppCompatActivity, made visible, hosts the sheet, so no thread screen is
        // involved.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().visible().get();
        PreplyFragment comments = showComments(host.getSupportFragmentManager(), floor.pid);
        RecyclerView list = comments.requireDialog().findViewById(R.id.rv);
        // The floor is seeded with one comment; the adapter is set and filled only after the fetch
        // returns.
        waitFor(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        assertEquals("《血字的研究》更好。", ((PreplyCommentlist) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0)).getReply());
        // moriarty comments on holmes's floor: no 楼主 mark by his name
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 800);
        // Data rows follow the adapter's header views, so the first comment sits at position
        // getHeaderViewCount().
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderViewCount()).itemView.findViewById(R.id.isauthor_1).getVisibility());

        // the sheet's own box comments on the floor, answering no one: it shows no reply row
        click(comments.requireDialog().findViewById(R.id.fastReplyContent), R.id.message);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment plain = (DialogFragment) comments.getChildFragmentManager().findFragmentByTag("newPreply");
        assertEquals(View.GONE, plain.requireView().findViewById(R.id.replyTitle).getVisibility());
        // Dismissing it lets the next tap open a fresh newPreply fragment instead of finding this
        // one.
        plain.dismiss();
        click(comments.requireDialog().getWindow().getDecorView(), R.id.message);
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((DialogFragment) comments.getChildFragmentManager().findFragmentByTag("newPreply")).requireView();
        ((EditText) dialog.findViewById(R.id.message)).setText("同意，华生记。");
        click(dialog, R.id.send);
        // Both must hold: the floor now has two comments, and user 5 in server state has exactly
        // one new notice.
        waitFor(() -> floor.comments.size() == 2 && server.state.users.get(5).newNotices() == 1);
        assertEquals("同意，华生记。", floor.comments.get(1).reply);
    }

    @Test
    public void aFloorsCommentBoxOpenWhenTheScreenTurnsComesBack() throws Exception {
        member("watson", "baker221b", 2);
        ForumState.Post floor = server.state.threads.get(3601).posts.get(1);
        // The controller is kept, not just the activity, because recreate() is called on it later.
        org.robolectric.android.controller.ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup().visible();
        PreplyFragment comments = showComments(host.get().getSupportFragmentManager(), floor.pid);
        RecyclerView list = comments.requireDialog().findViewById(R.id.rv);
        waitFor(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        click(comments.requireDialog().findViewById(R.id.fastReplyContent), R.id.message);
        shadowOf(Looper.getMainLooper()).idle();
        // the phone is turned with the comment box open
        host.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Restored fragments are new instances, so the sheet is looked up again by its tag instead
        // of reusing the old reference.
        PreplyFragment again = (PreplyFragment) host.get().getSupportFragmentManager().findFragmentByTag("preply");
        // The child newPreply fragment must have come back added to the restored sheet's child
        // manager.
        assertTrue(again.getChildFragmentManager().findFragmentByTag("newPreply").isAdded());
    }

    @Test
    public void aReportFromACommentsMoreMenuNamesThatComment() throws Exception {
        member("watson", "baker221b", 2);
        ForumState.Post floor = server.state.threads.get(3601).posts.get(1);
        // A second comment by uid 4 is added to the floor; its rid is what the report must name.
        ForumState.Comment later = server.state.comment(floor, 4, 0, System.currentTimeMillis(), "我看未必。");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().visible().get();
        PreplyFragment comments = showComments(host.getSupportFragmentManager(), floor.pid);
        RecyclerView list = comments.requireDialog().findViewById(R.id.rv);
        // Two rows now: the seeded first comment and the one added above.
        waitFor(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 800);
        // the second comment's more menu, its report row, a reason
        reportFromMoreMenu(list.findViewHolderForAdapterPosition(((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderViewCount() + 1).itemView, 1);
        waitFor(() -> server.tools.reports.size() == 1);
        // The recorded report's fields must begin with the type "npreply" and the reported
        // comment's rid.
        assertEquals(List.of("npreply", later.rid), List.of(server.tools.reports.get(0)).subList(0, 2));
    }

    @Test
    public void aQuickReplyOnAFinishedPuzzleStandsInIt() throws Exception {
        member("watson", "baker221b", 2);
        // Puzzle 58001 is finished, so its main action offers a comment instead of an answer.
        ViewthreadPuzzleActivity activity = open(ViewthreadPuzzleActivity.class, 58001);
        WebView page = activity.findViewById(R.id.webView);
        pageFinished(page);
        TextView main = activity.findViewById(R.id.main_action_text);
        // The main action label changes only once the thread data has arrived, so the tap below
        // lands on the finished-puzzle action.
        waitFor(() -> main.getText().toString().equals("说说看法"));
        ((JsBridge) shadowOf(page).getJavascriptInterface("android")).pageLoaded();
        // Tapping the main action opens the same newReply dialog as the ordinary thread screen.
        click(activity.getWindow().getDecorView(), R.id.main_action_layout);
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("newReply")).requireView();
        ((EditText) dialog.findViewById(R.id.message)).setText("这题的脚印真妙。");
        click(dialog, R.id.send);
        ForumState.Thread puzzle = server.state.threads.get(58001);
        // The newest stored post of the puzzle thread must carry the typed text.
        waitFor(() -> puzzle.posts.get(puzzle.posts.size() - 1).message.equals("这题的脚印真妙。"));
    }

    @Test
    public void aRunningPuzzlesNoteButtonOpensTheNoteNotThePaidAnswer() throws Exception {
        member("watson", "baker221b", 2);
        server.state.reply(server.state.threads.get(60001), 3, System.currentTimeMillis(), "是管家吗？"); // heads the week's list
        ViewthreadPuzzleActivity activity = open(ViewthreadPuzzleActivity.class, 60001);
        WebView page = activity.findViewById(R.id.webView);
        pageFinished(page);
        TextView main = activity.findViewById(R.id.main_action_text);
        // Any label text means the running puzzle's data has arrived.
        waitFor(() -> main.getText().length() > 0);
        ((JsBridge) shadowOf(page).getJavascriptInterface("android")).pageLoaded();
        // On a running puzzle the side action opens a fragment tagged opennote; no paid-answer
        // dialog may come instead.
        click(activity.getWindow().getDecorView(), R.id.side_action_layout);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("opennote") != null);
    }

    /**
     * Opens a puzzle, waits for the side label to offer unlocking, reports the page drawn, taps
     * the side action and confirms the dialog, returning the screen for follow-up checks.
     */
    private AppCompatActivity unlock(int puzzle) throws Exception {
        AppCompatActivity activity = open(ViewthreadPuzzleActivity.class, puzzle);
        WebView page = activity.findViewById(R.id.webView);
        pageFinished(page);
        TextView side = activity.findViewById(R.id.side_action_text);
        waitFor(() -> side.getText().toString().equals("解锁答案"));
        ((JsBridge) shadowOf(page).getJavascriptInterface("android")).pageLoaded();
        click(activity.getWindow().getDecorView(), R.id.side_action_layout);
        // The confirmation is taken as the latest dialog right after the click, so it must already
        // be showing at this point.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return activity;
    }

    @Test
    public void aFinishedPuzzlesAnswerIsBoughtWithPoundsAsMyCreditsShows() throws Exception {
        member("moriarty", "falls1891", 4);
        ForumState.User moriarty = server.state.users.get(4);
        TextView side = unlock(58001).findViewById(R.id.side_action_text);
        waitFor(() -> side.getText().toString().equals("查看答案"));
        // After the purchase the buyer, uid 4, holds 80 pounds and the puzzle's author, uid 1,
        // holds 120, read from the RewardState.POUNDS slot of each ext array.
        assertEquals(80, server.state.rewards.ext(4)[RewardState.POUNDS]);
        assertEquals(120, server.state.rewards.ext(1)[RewardState.POUNDS]); // the puzzle's author, admin
        assertEquals(List.of(2400, 9999), List.of(moriarty.credits, server.state.users.get(1).credits)); // 总积分 stay
        // answerPerm now grants uid 4 the answer, which is what turns the side label to its view
        // text.
        assertTrue(server.state.answerPerm(server.state.threads.get(58001), moriarty));

        // 我的积分 (MyFragment opens CreditsActivity): 英镑 down by the price, 总积分 as it was
        CreditsActivity credits = Robolectric.buildActivity(CreditsActivity.class).setup().get();
        RecyclerView list = credits.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv);
        // Rows appear only after the fetch, so measuring and laying out inside the wait lets each
        // poll find newly bound rows; measure(0, 0) passes unspecified size for both directions.
        waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1000, 4000);
            // getText() returns a CharSequence, hence contentEquals in place of equals.
            return list.findViewById(R.id.mycredits_extcredit4_num) != null
                    && "80".contentEquals(((TextView) list.findViewById(R.id.mycredits_extcredit4_num)).getText());
        });
        assertEquals("2400", ((TextView) list.findViewById(R.id.mycredits_credits_num)).getText().toString());
    }

    @Test
    public void aBoughtAnswerOnceDrawnIsNotLeftRefreshing() throws Exception {
        member("moriarty", "falls1891", 4);
        AppCompatActivity activity = unlock(58001);
        TextView side = activity.findViewById(R.id.side_action_text);
        waitFor(() -> side.getText().toString().equals("查看答案"));
        // With the answer bought, the side action opens a dialog fragment tagged puzzle_answer.
        click(activity.getWindow().getDecorView(), R.id.side_action_layout);
        shadowOf(Looper.getMainLooper()).idle();
        View answer = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("puzzle_answer")).requireView();
        WebView page = answer.findViewById(R.id.webview);
        pageFinished(page);
        JsBridge bridge = (JsBridge) shadowOf(page).getJavascriptInterface("android");
        waitFor(() -> !bridge.getData().isEmpty());
        // the page has drawn the answer: it can be read and pulled to refresh, not left refreshing
        bridge.pageLoaded();
        // Advances the main looper's clock by two seconds, so delayed work posted after pageLoaded
        // runs before the state is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        com.scwang.smart.refresh.layout.api.RefreshLayout refresh = answer.findViewById(R.id.refreshLayout);
        // RefreshState.None means the layout is neither refreshing nor loading more.
        assertEquals(com.scwang.smart.refresh.layout.constant.RefreshState.None, refresh.getState());
    }

    @Test
    public void withoutEnoughPoundsTheAnswerStaysLocked() throws Exception {
        member("moriarty", "falls1891", 4);
        // Pounds are set below the price directly in server state, before the unlock is tried.
        server.state.rewards.ext(4)[RewardState.POUNDS] = 5;
        unlock(58001);
        // A NocreditDialog appears instead, and the pounds stay at 5, so no charge was made.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NocreditDialog);
        assertEquals(5, server.state.rewards.ext(4)[RewardState.POUNDS]);
    }

    /** A finger drawn over the view from one height to another, as a reader pulls. */
    private static void drag(View view, int fromY, int toY) {
        // All events share one down time and x of 100; the ten moves are spaced 16 ms apart and
        // the up follows at 200 ms.
        long at = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int step = 1; step <= 10; step++) {
            // Each move covers a tenth of the distance: from 300 to 20, step 5 gives 300 + (-280 *
            // 5) / 10f = 160.
            view.dispatchTouchEvent(MotionEvent.obtain(at, at + step * 16, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * step / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(at, at + 200, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void aPullUpAtAPagesEndShowsTheNextPageAndAPullDownAtItsTopTheOneBefore() throws Exception {
        ForumState.Thread thread = server.state.threads.get(3601);
        // Ten seeded replies by uid 4 make the thread long enough for a second page, on which the
        // last one, numbered 9, must appear.
        for (int i = 0; i < 10; i++) server.state.reply(thread, 4, System.currentTimeMillis(), "第" + i + "条看法");
        ViewthreadActivity activity = open(ViewthreadActivity.class, 3601);
        WebView page = activity.findViewById(R.id.postlist);
        JsBridge bridge = (JsBridge) shadowOf(page).getJavascriptInterface("android");
        Toolbar bar = activity.findViewById(R.id.toolbar);
        RefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        // The toolbar subtitle names the page being shown.
        waitFor(() -> "第1页".equals(String.valueOf(bar.getSubtitle())));
        bridge.pageLoaded(); // the page has drawn the first page
        // Dragging only starts once the layout reports that no refresh is running.
        waitFor(() -> refresh.getState() == RefreshState.None);

        page.scrollTo(0, 2000); // read down to the page's end (the test's web view lays out no content: any scroll is at its end)
        // An upward drag from 300 to 20 at the page's end pulls up for the next page.
        drag(refresh.getLayout(), 300, 20);
        waitFor(() -> "第2页".equals(String.valueOf(bar.getSubtitle())));
        assertTrue(bridge.getData().contains("第9条看法"));

        // The second page must also be reported as drawn before the layout returns to None.
        bridge.pageLoaded();
        waitFor(() -> refresh.getState() == RefreshState.None);
        page.scrollTo(0, 0); // back at the page's top
        // A downward drag from 50 to 330 at the top pulls for the page before.
        drag(refresh.getLayout(), 50, 330);
        waitFor(() -> "第1页".equals(String.valueOf(bar.getSubtitle())));
    }

    @Test
    public void aQuizPassedFromAThreadOverOthersClosesItsPromptAndTheQuiz() throws Exception {
        // Set before member(), because member() copies user.credits into the preferences; the
        // other order would store the old value.
        server.state.users.get(2).credits = 30; // a newcomer: a reply first offers the quiz
        member("watson", "baker221b", 2);
        // An ordinary thread, a puzzle and a comment sheet are opened first, so several screens
        // are alive when the quiz is passed from the topmost one.
        open(ViewthreadActivity.class, 3601);
        open(ViewthreadPuzzleActivity.class, 58001);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().visible().get();
        showComments(host.getSupportFragmentManager(), server.state.threads.get(3601).posts.get(0).pid);
        ViewthreadActivity top = open(ViewthreadActivity.class, 3602);
        waitFor(() -> "第1页".equals(String.valueOf(((Toolbar) top.findViewById(R.id.toolbar)).getSubtitle())));
        top.findViewById(R.id.message).performClick();
        // For this member, tapping the message box shows a NewbieqesDialog instead of the reply
        // dialog.
        NewbieqesDialog prompt = (NewbieqesDialog) ShadowDialog.getLatestDialog();
        click(prompt.getWindow().getDecorView(), R.id.begintest);

        // As with the editor, the quiz is built from the intent the top screen started.
        NewbieqesActivity quiz = Robolectric.buildActivity(NewbieqesActivity.class, AccountJobs.opened(top, NewbieqesActivity.class)).setup().get();
        JsBridge bridge = (JsBridge) shadowOf((WebView) quiz.findViewById(R.id.webView)).getJavascriptInterface("android");
        waitFor(() -> !bridge.getData().isEmpty());
        List<NewbieqesData.D> questions = new Gson().fromJson(bridge.getData(), NewbieqesData.class).data;
        // Each question is answered through the bridge with its own anwser field, so the quiz can
        // be passed.
        for (int i = 0; i < questions.size(); i++) bridge.answer(i, questions.get(i).anwser);
        shadowOf(Looper.getMainLooper()).idle();
        click(quiz.getWindow().getDecorView(), R.id.submit);
        // The quiz closes itself after a passing submit, and the prompt on the thread screen must
        // then be closed as well.
        waitFor(quiz::isFinishing);
        assertFalse(prompt.isShowing());
    }

    @Test
    public void aFloorOpenedFromItsCommentsShowsOnItsPage() throws Exception {
        ForumState.Thread thread = server.state.threads.get(3601);
        for (int i = 0; i < 10; i++) server.state.reply(thread, 4, System.currentTimeMillis(), "第" + i + "条看法");
        // Index 12 is the thirteenth post, which falls on page 2.
        ForumState.Post floor = thread.posts.get(12); // the thirteenth post: page 2
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().visible().get();
        PreplyFragment comments = showComments(host.getSupportFragmentManager(), floor.pid); // as a notice of a comment opens it
        // The toview button on the sheet starts ViewthreadActivity for the floor.
        click(comments.requireDialog().getWindow().getDecorView(), R.id.toview);
        // Peeking leaves the intent in place, so getNextStartedActivity can still take it below.
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(ViewthreadActivity.class.getName(), opened.getComponent().getClassName());
        // The page extra carries the floor's page; 0 comes back if the extra is missing.
        assertEquals(2, opened.getIntExtra("page", 0));

        // Built from the recorded intent, so the screen receives the same tid and page extras.
        ViewthreadActivity screen = Robolectric.buildActivity(ViewthreadActivity.class, opened).setup().visible().get();
        WebView page = screen.findViewById(R.id.postlist);
        // The screen scrolls to the floor by loading a javascript: URL that calls scrollPosition
        // with the "#post_" anchor for the floor's pid.
        waitFor(() -> ("javascript:scrollPosition('#post_" + floor.pid + "', '500')").equals(shadowOf(page).getLastLoadedUrl()));
        // The loaded data is page 2's, the page holding reply number 9.
        assertTrue(((JsBridge) shadowOf(page).getJavascriptInterface("android")).getData().contains("第9条看法"));
    }
}
