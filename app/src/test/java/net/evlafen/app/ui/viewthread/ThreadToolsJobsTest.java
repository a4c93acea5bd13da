/*
 * Exercises the thread screens' tools under Robolectric against a ForumServer started in start,
 * with the broker port passed as a system property and the test clock fixed. Each test signs in
 * and reaches a screen through fromStart, which goes through a deep link into MainActivity, or
 * through the weekly list for a puzzle. open then completes the page handshake: it fires
 * onPageFinished, waits for the bridge's data and calls pageLoaded. Actions go through taps, menu
 * items or direct bridge calls. Results are read from the server's state and tools records,
 * toasts, the newest dialog that is not an update notice, the last URL loaded into the WebView, or
 * the JSON the bridge holds.
 */
package net.evlafen.app.ui.viewthread;

import static net.evlafen.app.AccountJobs.click;
import static net.evlafen.app.AccountJobs.touch;
import static net.evlafen.app.AccountJobs.type;
import static net.evlafen.app.AccountJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import net.evlafen.app.AccountJobs;
import net.evlafen.app.R;
import net.evlafen.app.api.ApiClient;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.bean.Forumweeklist;
import net.evlafen.app.data.ViewthreadData;
import net.evlafen.app.event.RateEvent2;
import net.evlafen.app.ui.MainActivity;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.ui.action.EditReplyActivity;
import net.evlafen.app.ui.forumdisplay.ForumWeekActivity;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.bottomsheetdialog.LikelistSheetDialog;
import net.evlafen.app.widget.dialog.UpdateNoticeDialog;
import net.evlafen.app.widget.bottomsheetdialog.ShareAllSheetDialog;
import net.evlafen.app.widget.dao.OfficalPuzzleNote;
import net.evlafen.app.widget.dialog.BuythreadlistDialog;
import net.evlafen.app.widget.dialog.NocreditDialog;
import net.evlafen.app.widget.dialog.FloorJumpDialog;
import net.evlafen.app.widget.dialog.SetFontSizeDialog;
import net.evlafen.app.widget.dialog.ThreadExtraDialog;
import net.evlafen.app.widget.dialog.ThreadMoreDialog;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.server.ForumServer;
import net.evlafen.server.ForumState;
import net.evlafen.server.RewardState;
import net.evlafen.server.ThreadToolsEndpoints;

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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The thread tools on the thread screens (likes, favourites, ratings, reports, the reading tools,
 * puzzle notes) against the forum server's stand-in, on the screens the program opens from its start.
 * The thread's web page can't run under Robolectric: where the page calls back (it has rendered, a
 * control was tapped), the test calls the bridge's method that the page's control calls, with the
 * values that js/page.js takes from the thread's data.
 */
@RunWith(RobolectricTestRunner.class)
public class ThreadToolsJobsTest {

    private ForumServer server;

    @Before
    public void start() throws Exception {
        server = new ForumServer().start(0, 0);
        ApiClient.setBaseUrl(server.baseUrl());
        System.setProperty("evlafen.mqttPort", String.valueOf(server.broker().port())); // the program's start connects to the broker
        AccountJobs.useTestClock();
    }

    @After
    public void stop() {
        AccountJobs.useRealClock();
        server.stop();
        // Cleared so the port of this stopped server does not carry into later tests.
        System.clearProperty("evlafen.mqttPort");
        ApiClient.setBaseUrl(ApiClient.DEFAULT_BASE_URL);
    }

    /** Logs in and keeps the member's uid and formhash where the program's start keeps them. */
    private static void signIn(String username, String password) {
        AccountJobs.signIn(username, password);
        // The screens read the uid from the "memberinfo" preferences; commit writes synchronously,
        // so the next screen built sees it at once.
        AppUtils.getPreferences(BaseApplication.getContext(), "memberinfo").edit().putInt("uid", AccountJobs.loggedInUid()).commit();
    }

    /**
     * getDeclaredField looks only at the screen's own class, so a field inherited from a base
     * activity would throw NoSuchFieldException rather than be found.
     */
    private static Object field(Object screen, String name) throws Exception {
        Field field = screen.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(screen);
    }

    /** The key the screen handed its page: the page's events carry it. */
    private static double key(Object screen, String name) throws Exception {
        // The cast unboxes the field's value, so it must hold a Double; any other type throws
        // ClassCastException.
        return (double) field(screen, name);
    }

    /**
     * The thread screen as the program opens it from its start: MainActivity follows a link to the thread
     * (a puzzle: to the weekly forum, whose list opens it); another screen as its list opens it.
     */
    public static <T extends AppCompatActivity> T fromStart(Class<T> screen, int tid) throws Exception {
        boolean puzzle = screen == ViewthreadPuzzleActivity.class;
        // Any screen other than the two thread screens is built directly with the tid extra, the
        // way its list would start it.
        if (!puzzle && screen != ViewthreadActivity.class) {
            return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("tid", tid)).setup().visible().get();
        }
        // The link's type picks MainActivity's route: viewthread carries the tid as actid, while a
        // puzzle goes to forumdisplay with a fixed actid and is then found in that list.
        Uri link = Uri.parse("evlafen://app?type=" + (puzzle ? "forumdisplay&actid=42" : "viewthread&actid=" + tid));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
        // The intent MainActivity started in answer to the link; for a puzzle it opens the weekly
        // forum, otherwise the thread screen.
        Intent opened = shadowOf(main).getNextStartedActivity();
        if (puzzle) {
            ForumWeekActivity week = Robolectric.buildActivity(ForumWeekActivity.class, opened).setup().visible().get();
            RecyclerView list = week.findViewById(R.id.rv);
            BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
            // The first data row must already be the wanted thread, because the tap below always
            // takes the first row after the headers.
            waitFor(() -> !rows.getData().isEmpty() && ((Forumweeklist) rows.getData().get(0)).getTid() == tid);
            // The adapter position equal to the header count is the first data row, since headers
            // come first; with two headers, that is position 2.
            tapRow(list, rows.getHeaderViewCount());
            opened = shadowOf(week).getNextStartedActivity();
        }
        // Both checks run before the target screen is built from that very intent, so its extras
        // are the ones the program chose.
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        assertEquals(tid, opened.getIntExtra("tid", 0));
        return Robolectric.buildActivity(screen, opened).setup().visible().get();
    }

    /** The bridge the screen handed its page as "android". */
    static jsbridge.JsBridge bridge(Object screen) throws Exception {
        return (jsbridge.JsBridge) field(screen, "jsBridge");
    }

    /** Opens a thread screen from the program's start, lets the page load and draw the thread, which tells the screen so. */
    private static <T extends AppCompatActivity> T open(Class<T> screen, int tid, int webId) throws Exception {
        T activity = fromStart(screen, tid);
        WebView web = activity.findViewById(webId);
        // Needs both a loaded URL and a client, because the client's onPageFinished is called by
        // hand next; the WebView under Robolectric never finishes a load itself.
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null && shadowOf(web).getWebViewClient() != null);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        jsbridge.JsBridge page = bridge(activity);
        // The bridge's data fills once the thread request answers; pageLoaded is what the page
        // calls after drawing it.
        waitFor(() -> !page.getData().isEmpty());
        page.pageLoaded();
        // Runs the work that pageLoaded posted to the main looper before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static ViewthreadPuzzleActivity puzzle(int tid) throws Exception {
        // Puzzle screens host their page in webView, whereas ViewthreadActivity uses postlist (see
        // thread).
        return open(ViewthreadPuzzleActivity.class, tid, R.id.webView);
    }

    /** The latest dialog shown, but for the update notice that the start shows over any screen when the server answers. */
    /** The answer dialog's rate button: the rate dialog, four of its five stars touched. */
    private static Dialog rateWithFourStars(Object screen, int pid) throws Exception {
        // Posting the event with the screen's own randomValue and the post id does what the page's
        // rate button does; the screen opens its rate dialog.
        EventBus.getInstance().post(new RateEvent2(key(screen, "randomValue"), pid, false));
        waitFor(() -> latestDialog() != null && latestDialog().isShowing());
        Dialog rate = latestDialog();
        View stars = rate.findViewById(R.id.RatingBar);
        // The bar gets a 500-pixel width so the touch at x=350 lands 70% across, inside the fourth
        // of five stars; the test expects a score of 4 from it.
        stars.layout(0, 0, 500, 50);
        stars.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 350, 10, 0));
        return rate;
    }

    private static Dialog latestDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from the newest shown dialog back, passing over update notices; returns null when
        // nothing else was shown.
        for (int i = shown.size() - 1; i >= 0; i--) if (!(shown.get(i) instanceof UpdateNoticeDialog)) return shown.get(i);
        return null;
    }

    private static DialogFragment fragment(AppCompatActivity activity, String tag) throws InterruptedException {
        // Fragment transactions commit later on the main thread, so the tag is polled until the
        // fragment is there.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void tapRow(RecyclerView list, int position) {
        // RecyclerView creates row views only after measure and layout; without them
        // findViewHolderForAdapterPosition returns null and the click fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void likeAThreadSeeWhoLikedItAndKeepItInAFolder() throws Exception {
        signIn("watson", "baker221b");
        ViewthreadPuzzleActivity screen = puzzle(58001);

        click(screen.findViewById(android.R.id.content), R.id.like_layout);
        // The test relies on watson's uid being 2 here and throughout.
        waitFor(() -> server.tools.threadLikes.getOrDefault(58001, Set.of()).contains(2));
        assertEquals("1", text(screen.getWindow().getDecorView(), R.id.like_text));

        // False asks for the list of who liked the thread.
        bridge(screen).puzzleLike(false); // the page's "who liked"
        waitFor(() -> latestDialog() != null && latestDialog().isShowing());
        View likes = latestDialog().findViewById(R.id.title);
        waitFor(() -> ((TextView) likes).getText().toString().equals("1 人点赞"));

        click(screen.getWindow().getDecorView(), R.id.fav_layout);
        DialogFragment folders = fragment(screen, "favlist_fragment");
        RecyclerView list = folders.getView().findViewById(R.id.rv);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Picks the first folder; the submit then files the thread in it on the server.
        tapRow(list, 0);
        click(folders.getView(), R.id.toSubmit);
        waitFor(() -> server.tools.favtimes(58001) == 1);
        waitFor(() -> text(screen.getWindow().getDecorView(), R.id.fav_text).equals("已收藏"));

        // A fresh screen reloads from the server, so the like count, selected like button and kept
        // label prove the server stored them.
        View again = puzzle(58001).getWindow().getDecorView();
        assertEquals("1", text(again, R.id.like_text));
        assertTrue(again.findViewById(R.id.like_layout).isSelected());
        assertEquals("已收藏", text(again, R.id.fav_text));
    }

    @Test
    public void aThreadKeptOnItsScreenIsLetGoThere() throws Exception {
        signIn("watson", "baker221b");
        ViewthreadActivity screen = open(ViewthreadActivity.class, 3601, R.id.postlist);
        screen.findViewById(R.id.fav_btn_layout).performClick();
        waitFor(() -> server.tools.favtimes(3601) == 1);
        // The newest favourite record on the server is the one this tap made.
        int favid = server.social.favs.get(server.social.favs.size() - 1).favid;
        jsbridge.JsBridge page = bridge(screen);
        // the new favourite's id comes with the thread's view, loaded again
        waitFor(() -> page.getData().contains("\"isfav\":" + favid));
        // The second tap on the same button removes the favourite by that id, and the server's
        // count drops back to 0.
        screen.findViewById(R.id.fav_btn_layout).performClick();
        waitFor(() -> text(screen.getWindow().getDecorView(), R.id.fav_btn_text).equals("收藏"));
        assertEquals(0, server.tools.favtimes(3601));
    }

    @Test
    public void rateAPuzzleAndTipAFloorThenSeeTheTips() throws Exception {
        signIn("watson", "baker221b");
        ViewthreadPuzzleActivity screen = puzzle(58001);
        int firstPid = server.state.threads.get(58001).posts.get(0).pid;
        Dialog rate = rateWithFourStars(screen, firstPid);
        ((CheckBox) rate.findViewById(R.id.check_logic)).setChecked(true);
        click(rate.getWindow().getDecorView(), R.id.toSubmit);
        waitFor(() -> !server.tools.puzzleRates.isEmpty());
        ThreadToolsEndpoints.Rate rating = server.tools.puzzleRates.get(0);
        assertEquals(4, rating.score);
        assertEquals(List.of(1), rating.merits);

        // the floor sheet's "tip": 1 pound (the first tag) with a reason, from watson to the puzzle's author (the sheet passes the post and the highest score)
        click(floorSheet(screen, firstPid).getWindow().getDecorView(), R.id.action_torate);
        // "torate" is the tag of the tip dialog fragment the sheet's action opens.
        DialogFragment tip = fragment(screen, "torate");
        type(tip.getView(), R.id.rate_reson, "给大佬递茶");
        click(tip.getView(), R.id.toRate);
        waitFor(() -> !tip.isAdded()); // answered: its progress dialog, still up, would pass for the tips below
        // watson (uid 2) ends at 99 pounds and the puzzle's author (uid 1) at 101 after the
        // one-pound tip.
        assertEquals(99, server.state.rewards.ext(2)[RewardState.POUNDS]);
        assertEquals(101, server.state.rewards.ext(1)[RewardState.POUNDS]);

        bridge(screen).rateList(58001, firstPid); // the floor's tips
        // The rate dialog may still be listed as shown, so the wait needs a different dialog, the
        // tip list.
        waitFor(() -> latestDialog() != rate && latestDialog().isShowing());
        // The title counts the floor's tips; one tip was given above.
        assertEquals("打赏记录 1", text(latestDialog().getWindow().getDecorView(), R.id.title));
    }

    @Test
    public void aPuzzleRatedWithAChangeOfMindSendsTheTwoMeritsLeftTicked() throws Exception {
        signIn("watson", "baker221b");
        ViewthreadPuzzleActivity screen = puzzle(58001);
        int firstPid = server.state.threads.get(58001).posts.get(0).pid;
        Dialog rate = rateWithFourStars(screen, firstPid);
        // logic and trick, then logic untaken for imagination
        ((CheckBox) rate.findViewById(R.id.check_logic)).setChecked(true);
        ((CheckBox) rate.findViewById(R.id.check_trick)).setChecked(true);
        ((CheckBox) rate.findViewById(R.id.check_logic)).setChecked(false);
        ((CheckBox) rate.findViewById(R.id.check_imagination)).setChecked(true);
        click(rate.getWindow().getDecorView(), R.id.toSubmit);
        waitFor(() -> !server.tools.puzzleRates.isEmpty());
        List<Integer> merits = new ArrayList<>(server.tools.puzzleRates.get(0).merits);
        // Sorted so the check holds whatever order the merits arrive in.
        Collections.sort(merits);
        assertEquals(List.of(2, 3), merits);
    }

    @Test
    public void reportAThreadFromItsActionsSheet() throws Exception {
        signIn("watson", "baker221b");
        ViewthreadPuzzleActivity screen = puzzle(58001);

        // The toolbar's more item opens the thread's actions sheet, which holds the report row.
        shadowOf(screen).clickMenuItem(R.id.action_more);
        waitFor(() -> latestDialog() != null && latestDialog().isShowing());
        click(latestDialog().getWindow().getDecorView(), R.id.action_report);
        waitFor(() -> latestDialog() instanceof AlertDialog);
        AlertDialog reasons = (AlertDialog) latestDialog();
        // Row 2 of the reasons list; the server records that reason's text as the report's fourth
        // field.
        reasons.getListView().performItemClick(null, 2, 2);
        waitFor(() -> server.tools.reports.size() == 1);
        Object[] report = server.tools.reports.get(0);
        // The first two fields are the kind and the tid; the third, the pid on a post report, is
        // not checked for a thread.
        assertEquals("thread", report[0]);
        assertEquals(58001, report[1]);
        assertEquals("重复内容", report[3]);
        waitFor(() -> "举报成功，感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aReportNeedsAReasonAndCountsOnce() throws Exception {
        signIn("watson", "baker221b");
        ViewthreadPuzzleActivity screen = puzzle(58001);
        // Three rounds: row 9 ("other") submitted empty must be refused, row 2 accepted, and row 2
        // again turned away as a repeat.
        for (String told : new String[]{"请填写举报理由", "举报成功，感谢您的反馈", "您已经举报过了，请耐心等待处理"}) {
            // Only the round expecting the refusal starts with that character, so it alone takes
            // row 9.
            int reason = told.startsWith("请") ? 9 : 2;
            shadowOf(screen).clickMenuItem(R.id.action_more);
            waitFor(() -> latestDialog() != null && latestDialog().isShowing());
            click(latestDialog().getWindow().getDecorView(), R.id.action_report);
            waitFor(() -> latestDialog() instanceof AlertDialog && latestDialog().isShowing());
            ((AlertDialog) latestDialog()).getListView().performItemClick(null, reason, reason);
            if (reason == 9) {
                // "other": the reason typed in, here none
                waitFor(() -> latestDialog() instanceof AlertDialog && latestDialog().findViewById(R.id.reason) != null);
                ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
            waitFor(() -> told.equals(ShadowToast.getTextOfLatestToast())); // each answer before the next report
        }
        // Neither the refused nor the repeated report is stored.
        assertEquals(1, server.tools.reports.size());
    }

    @Test
    public void jumpToTheLastPageFromTheFloorSheet() throws Exception {
        // Ten replies from uid 5 push the thread past one page; the expected setNextPage('2', '1')
        // below shows the last page is 2.
        for (int i = 0; i < 10; i++) server.state.reply(server.state.threads.get(58001), 5, System.currentTimeMillis(), "第" + i + "条看法");
        signIn("watson", "baker221b");
        ViewthreadPuzzleActivity screen = puzzle(58001);
        WebView web = screen.findViewById(R.id.webView);

        click(screen.getWindow().getDecorView(), R.id.page_jump_button);
        waitFor(() -> latestDialog() != null && latestDialog().isShowing());
        click(latestDialog().getWindow().getDecorView(), R.id.maxpage);
        waitFor(() -> "javascript:setNextPage('2', '1')".equals(shadowOf(web).getLastLoadedUrl()));
        // The last reply added (i = 9) is on the page just loaded.
        assertTrue(((jsbridge.JsBridge) field(screen, "jsBridge")).getData().contains("第9条看法"));
    }

    @Test
    public void keepAPrivateNoteWhileSolving() throws Exception {
        signIn("watson", "baker221b");
        ViewthreadAnswerActivity screen = open(ViewthreadAnswerActivity.class, 60002, R.id.webView);

        click(screen.getWindow().getDecorView(), R.id.note_button);
        DialogFragment note = fragment(screen, "opennote");
        type(note.getView(), R.id.note_message, "管家在撒谎");
        click(note.getView(), R.id.save);
        // Read right after the save with no wait, so the note must reach the database within the
        // click.
        List<OfficalPuzzleNote> notes = BaseApplication.getDaoSession().getOfficalPuzzleNoteDao().loadAll();
        assertEquals(1, notes.size());
        assertEquals("管家在撒谎", notes.get(0).getTitle());
        // The note's flag is 60001, not 60002, the id this answer screen was opened with; the next
        // test uses 60001 for the puzzle and 60002 for its answers.
        assertEquals(60001, notes.get(0).getFlag());
    }

    @Test
    public void aNoteKeptOnThePuzzleIsOfferedWhileEditingTheAnswer() throws Exception {
        server.state.reply(server.state.threads.get(60001), 3, System.currentTimeMillis(), "是管家吗？"); // heads the week's list
        signIn("watson", "baker221b");
        ViewthreadPuzzleActivity screen = puzzle(60001);
        click(screen.getWindow().getDecorView(), R.id.side_action_layout); // 谜题笔记
        DialogFragment note = fragment(screen, "opennote");
        type(note.getView(), R.id.note_message, "管家在撒谎");
        click(note.getView(), R.id.save);

        // The label reading "修改回答" means this member already has an answer, so the button opens
        // the editor.
        ViewthreadAnswerActivity answers = open(ViewthreadAnswerActivity.class, 60002, R.id.webView);
        waitFor(() -> text(answers.getWindow().getDecorView(), R.id.answer_text).equals("修改回答"));
        click(answers.getWindow().getDecorView(), R.id.answer_button);
        // The editor is built from the intent the answers screen started, so it carries that
        // screen's extras.
        EditReplyActivity editor = Robolectric.buildActivity(EditReplyActivity.class, AccountJobs.opened(answers, EditReplyActivity.class)).setup().visible().get();
        click(editor.getWindow().getDecorView(), R.id.editor_note);
        DialogFragment offered = fragment(editor, "viewnote");
        // The note saved on the puzzle screen is what the editor's note sheet shows.
        waitFor(() -> offered.getView() != null && text(offered.getView(), R.id.note_content).equals("管家在撒谎"));
    }

    private static ViewthreadActivity thread(int tid) throws Exception {
        return open(ViewthreadActivity.class, tid, R.id.postlist);
    }

    @Test
    public void downloadAFreeAttachmentAndBuyAPaidOne() throws Exception {
        signIn("moriarty", "falls1891");
        // Granted first so the download is not held up on the storage permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ViewthreadActivity screen = thread(3601);
        DownloadManager downloads = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);

        // the page's attachment taps
        bridge(screen).downloadAttach("1");
        waitFor(() -> shadowOf(downloads).getRequestCount() == 1);
        // The free attachment downloads straight from the server's data/attachment path with its
        // aid, here 1.
        assertEquals(server.baseUrl() + "data/attachment/1", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());

        bridge(screen).downloadAttach("2");
        waitFor(() -> "本附件需要支付 30 英镑才能下载".equals(ShadowToast.getTextOfLatestToast()));
        int firstPid = server.state.threads.get(3601).posts.get(0).pid;
        // The page JSON's first post, second attachment: aid 2, price 30, payed 0.
        ViewthreadData.P.A paid = new Gson().fromJson(page(screen), ViewthreadData.class).postlist.get(0).attachments.get(1);
        assertEquals(List.of(2, 30, 0), List.of(paid.aid, paid.price, paid.payed)); // the page shows its price and a buy button
        bridge(screen).buyAttach(3601, firstPid, 2);
        waitFor(() -> "附件购买成功".equals(ShadowToast.getTextOfLatestToast()));
        // moriarty (uid 4) ends at 70 and watson (uid 2) at 130 pounds after the 30-pound
        // purchase.
        assertEquals(70, server.state.rewards.ext(4)[RewardState.POUNDS]);
        assertEquals(130, server.state.rewards.ext(2)[RewardState.POUNDS]);
        // Once bought, the same tap goes through, and a second download request is queued.
        bridge(screen).downloadAttach("2");
        waitFor(() -> shadowOf(downloads).getRequestCount() == 2);
    }

    @Test
    public void aPaidAttachmentNeedsEnoughPounds() throws Exception {
        signIn("moriarty", "falls1891");
        // Ten pounds is less than the attachment's price of 30.
        server.state.rewards.ext(4)[RewardState.POUNDS] = 10;
        ViewthreadActivity screen = thread(3601);
        int firstPid = server.state.threads.get(3601).posts.get(0).pid;

        bridge(screen).buyAttach(3601, firstPid, 2);
        waitFor(() -> latestDialog() instanceof NocreditDialog);
        // The refusal leaves the balance and the buyer list as they were.
        assertEquals(10, server.state.rewards.ext(4)[RewardState.POUNDS]);
        assertTrue(server.tools.attachments.get(2).buyers.isEmpty());
    }

    /**
     * The floor's actions sheet of the post pid, as its "more" button opens it, with what page.js takes from the
     * thread's data: "pick as the answer" for the thread's author (cansolve) while no reply is marked (solve), "cancel"
     * on the marked one, edit or delete on a post of mine (canedit), tips up to maxrate.
     */
    static Dialog floorSheet(AppCompatActivity screen, int pid) throws Exception {
        // Rebuilds from the bridge's JSON the flags page.js would pass for this post, then calls
        // the bridge method the floor's more button calls.
        ViewthreadData d = new Gson().fromJson(bridge(screen).getData(), ViewthreadData.class);
        for (ViewthreadData.P p : d.postlist) {
            if (p.pid != pid) continue;
            // Any reply already marked as solving turns off "pick as answer" on every floor.
            boolean marked = d.postlist.stream().anyMatch(q -> q.solve != null && q.solve.status == 1);
            // v holds pick, edit, first and cancel in that order; the edit flag is 2 on the
            // thread's first post, 1 on an editable reply and 0 otherwise. For example, the author
            // (cansolve 1) on an unmarked, not-editable reply gets {1, 0, 0, 1? no: 0}: pick 1,
            // edit 0, first 0, cancel 0.
            int[] v = {p.first == 1 || marked ? 0 : d.cansolve, p.canedit == 1 ? (p.first == 1 ? 2 : 1) : 0, p.first,
                    p.solve != null && p.solve.status == 1 ? d.cansolve : 0};
            // The puzzle screen's method takes no first flag; the thread screen's passes v[2] as
            // well.
            if (screen instanceof ViewthreadPuzzleActivity) {
                bridge(screen).puzzlePostActions(pid, p.authorid, p.author, v[0], v[3], v[1], d.maxrate);
            } else {
                bridge(screen).postActions(pid, p.authorid, p.author, v[0], v[3], v[1], v[2], d.maxrate);
            }
        }
        // Each screen opens its own ThreadExtraDialog class, so the wait checks for the one
        // matching the screen.
        Class<?> sheet = screen instanceof ViewthreadPuzzleActivity ? net.evlafen.app.widget.bottomsheetdialog.ThreadExtraDialog.class : ThreadExtraDialog.class;
        waitFor(() -> sheet.isInstance(latestDialog()) && latestDialog().isShowing());
        return latestDialog();
    }

    @Test
    public void theAuthorPicksTheSolvingAnswer() throws Exception {
        ForumState.Post reply = server.state.threads.get(3601).posts.get(1);
        signIn("watson", "baker221b");
        ViewthreadActivity screen = thread(3601);

        click(floorSheet(screen, reply.pid).getWindow().getDecorView(), R.id.postextra_setsolve);
        waitFor(() -> latestDialog() instanceof AlertDialog && latestDialog().isShowing());
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.tools.solved.containsKey(3601));
        // solved maps the tid to the chosen reply's pid.
        assertEquals(reply.pid, (int) server.tools.solved.get(3601));
        waitFor(() -> "已选定 holmes 的回帖为答案".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theChosenAnswerIsMarkedAndItsAuthorCancelsIt() throws Exception {
        ForumState.Post reply = server.state.threads.get(3601).posts.get(1);
        // Marked on the server before the screen opens, so the page's data already carries the
        // mark.
        server.tools.solved.put(3601, reply.pid);
        signIn("watson", "baker221b");
        ViewthreadActivity screen = thread(3601);
        WebView web = screen.findViewById(R.id.postlist);
        assertEquals(reply.pid, new Gson().fromJson(page(screen), ViewthreadData.class).postlist.get(1).solve.pid); // the page marks it

        click(floorSheet(screen, reply.pid).getWindow().getDecorView(), R.id.postextra_cancelsolve);
        waitFor(() -> latestDialog() instanceof AlertDialog && latestDialog().isShowing());
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Cancelling reloads just that floor, and the page is told to redraw it through
        // loadSignlePost.
        waitFor(() -> ("javascript:loadSignlePost('" + reply.pid + "', true);").equals(shadowOf(web).getLastLoadedUrl()));
        assertFalse(server.tools.solved.containsKey(3601));
        assertTrue(new Gson().fromJson(bridge(screen).getSinglePostData(), ViewthreadData.class).postlist.get(0).solve == null); // and draws it unmarked
    }

    @Test
    public void onlyTheAuthorPicksTheAnswerAndNobodyLikesTheirOwnThreadOrTwice() throws Exception {
        ForumState.Post reply = server.state.threads.get(3601).posts.get(1);
        signIn("moriarty", "falls1891");
        ViewthreadActivity screen = thread(3601);
        // moriarty did not write thread 3601, so the sheet hides the pick-answer row.
        assertEquals(View.GONE, floorSheet(screen, reply.pid).findViewById(R.id.postextra_setsolve).getVisibility());

        // admin writes puzzle 58001, so this like is the author's own.
        signIn("admin", "admin-pass");
        ViewthreadPuzzleActivity own = puzzle(58001);
        click(own.getWindow().getDecorView(), R.id.like_layout);
        waitFor(() -> "您不能赞自己的帖子".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.tools.threadLikes.isEmpty());

        signIn("watson", "baker221b");
        // watson's uid is already among the likers, so the tap is a repeat.
        server.tools.threadLikes.put(58001, new LinkedHashSet<>(List.of(2)));
        ViewthreadPuzzleActivity again = puzzle(58001);
        click(again.getWindow().getDecorView(), R.id.like_layout);
        waitFor(() -> "您已赞过本帖".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.tools.threadLikes.get(58001).size());
    }

    @Test
    public void aPollTakesOneVoteAMember() throws Exception {
        signIn("watson", "baker221b");
        ViewthreadActivity screen = thread(3602);
        int firstPid = server.state.threads.get(3602).posts.get(0).pid;

        // the page's poll form: the options as posted, checked
        assertTrue(page(screen).contains("{\"polloptionid\":2,\"polloption\":\"按诡计的手法分类\""));
        bridge(screen).poll(firstPid, "2");
        waitFor(() -> "投票成功".equals(ShadowToast.getTextOfLatestToast()));
        // polls maps the tid to each option id's voter set; option 2 now holds watson's uid.
        assertEquals(Set.of(2), server.tools.polls.get(3602).get(2));
        // the floor drawn again offers no second vote
        jsbridge.JsBridge page = bridge(screen);
        // Waits for the redrawn floor's data, which the page would use to drop the vote form.
        waitFor(() -> page.getSinglePostData() != null && page.getSinglePostData().contains("\"allowvote\":0"));
        bridge(screen).poll(firstPid, "1");
        waitFor(() -> "您已经投过票了".equals(ShadowToast.getTextOfLatestToast()));
        // The second vote adds nobody to option 1.
        assertTrue(server.tools.polls.get(3602).get(1).isEmpty());
    }

    /** The thread screen's more menu (its toolbar's "more"), once it shows. */
    private static Dialog moreMenu(ViewthreadActivity screen) throws InterruptedException {
        shadowOf(screen).clickMenuItem(R.id.action_more);
        waitFor(() -> latestDialog() instanceof ThreadMoreDialog && latestDialog().isShowing());
        return latestDialog();
    }

    /** The thread's data as the screen hands it to its page. */
    private static String page(ViewthreadActivity screen) {
        try {
            return ((jsbridge.JsBridge) field(screen, "jsBridge")).getData();
        } catch (Exception e) {
            // Wraps the checked exception so page can be called inside the waitFor lambdas.
            throw new AssertionError(e);
        }
    }

    @Test
    public void theFontSizePickedInTheMoreMenuIsAppliedAndKept() throws Exception {
        ViewthreadActivity screen = thread(3601);
        WebView web = screen.findViewById(R.id.postlist);
        Dialog more = moreMenu(screen);
        assertFalse(more.findViewById(R.id.action_report).isShown()); // the puzzle sheet's row, in the same layout
        // a finger's tap where the row stands, below the notice row and its badge, once the sheet is laid out
        View row = more.findViewById(R.id.threadmore_setsize);
        // Waits until the sheet is laid out so the touch falls on the row's real position.
        waitFor(() -> !row.isLayoutRequested());
        touch(more.getWindow(), row);
        waitFor(() -> latestDialog() instanceof SetFontSizeDialog && latestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's tap guard, which every sheet shares, is re-armed on the main looper
        View bar = latestDialog().findViewById(R.id.setSeekBar);
        // A 500-pixel bar touched down and up at its right end picks the last step, which the
        // screen sends as 'xlarge'.
        bar.layout(0, 0, 500, 50);
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 10, 0));
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 500, 10, 0));
        assertEquals("javascript:changeFontSize('xlarge')", shadowOf(web).getLastLoadedUrl());
        // The pick is also kept in the default preferences under setting_fontsize.
        assertEquals("xlarge", AppUtils.getDefaultPreferences(screen).getString("setting_fontsize", ""));
    }

    @Test
    public void aFloorJumpToAPageThatIsNoNumberIsRefused() throws Exception {
        ViewthreadActivity screen = thread(3601);
        click(moreMenu(screen).getWindow().getDecorView(), R.id.threadmore_floorjump);
        waitFor(() -> latestDialog() instanceof FloorJumpDialog && latestDialog().isShowing());
        Dialog jump = latestDialog();
        // "2页" holds a non-digit, so the send is refused with a toast and the dialog stays open.
        type(jump.getWindow().getDecorView(), R.id.fjpage, "2页");
        click(jump.getWindow().getDecorView(), R.id.send);
        assertEquals("页数错误", ShadowToast.getTextOfLatestToast());
        assertTrue(jump.isShowing());
    }

    @Test
    public void theNewestRepliesComeFirstOnceTheOrderIsTurned() throws Exception {
        ViewthreadActivity screen = thread(3601);
        click(moreMenu(screen).getWindow().getDecorView(), R.id.threadmore_descending);
        // The newer reply must now come before the older one in the page data.
        waitFor(() -> page(screen).indexOf("我更喜欢短篇集。") < page(screen).indexOf("当然是《四签名》。"));
        assertTrue(page(screen).indexOf("大家最喜欢哪一本？") < page(screen).indexOf("我更喜欢短篇集。")); // the thread's own post stays on top
        assertEquals(View.VISIBLE, moreMenu(screen).findViewById(R.id.threadmore_ascending).getVisibility());
    }

    @Test
    public void onlyTheChosenAuthorsPostsShowUntilAllAreAskedFor() throws Exception {
        ViewthreadActivity screen = thread(3601);
        int holmesReply = server.state.threads.get(3601).posts.get(1).pid;
        // "Only this author" from the reply's sheet keeps just that author's posts, so the
        // thread's first post drops out too.
        click(floorSheet(screen, holmesReply).getWindow().getDecorView(), R.id.postextra_onlyone);
        waitFor(() -> !page(screen).contains("我更喜欢短篇集。"));
        assertTrue(page(screen).contains("当然是《四签名》。"));
        assertFalse(page(screen).contains("大家最喜欢哪一本？"));
        // Asked again from the same floor's sheet, "all posts" brings every post back.
        click(floorSheet(screen, holmesReply).getWindow().getDecorView(), R.id.postextra_allpost);
        waitFor(() -> page(screen).contains("我更喜欢短篇集。") && page(screen).contains("大家最喜欢哪一本？"));
    }

    @Test
    public void whoPaidForAPuzzlesAnswerIsListedFromItsPage() throws Exception {
        ViewthreadActivity screen = thread(58001);
        ViewthreadData d = new Gson().fromJson(page(screen), ViewthreadData.class);
        // The answer-price link only appears on a puzzle page, and it passes the first post's tid.
        assertEquals(1, d.ispuzzle); // the page's "who paid" link, on the puzzle's page: its tid
        bridge(screen).buyList(d.postlist.get(0).tid);
        // With no buyers, a toast shows instead of a list.
        waitFor(() -> "暂无人购买".equals(ShadowToast.getTextOfLatestToast()));

        // buyers maps a member's uid to when they paid; uid 4 is moriarty.
        server.state.threads.get(58001).buyers.put(4, System.currentTimeMillis());
        bridge(screen).buyList(d.postlist.get(0).tid);
        waitFor(() -> latestDialog() instanceof BuythreadlistDialog && latestDialog().isShowing());
        // rows joins the value of each listed row with ";".
        assertEquals("moriarty;", AccountJobs.rows(latestDialog().getWindow().getDecorView(), R.id.username));
        assertEquals("20 英镑购买;", AccountJobs.rows(latestDialog().getWindow().getDecorView(), R.id.pay));
    }

    @Test
    public void aReplyIsLikedAndTheThreadsLikersAreListedFromThePage() throws Exception {
        signIn("watson", "baker221b");
        Set<Integer> likers = new LinkedHashSet<>(List.of(4));
        // uid 4 plus uids 100 to 119 make 21 likers.
        for (int uid = 100; uid < 120; uid++) likers.add(uid); // two pages of likers: 20 and 1
        server.tools.threadLikes.put(3601, likers);
        ViewthreadActivity screen = thread(3601);
        WebView web = screen.findViewById(R.id.postlist);
        int reply = server.state.threads.get(3601).posts.get(1).pid;

        bridge(screen).likePost(3601, reply); // the floor's like button
        // The page is told which floor's like button to switch.
        waitFor(() -> ("javascript:changeAgreeBtn('" + reply + "')").equals(shadowOf(web).getLastLoadedUrl()));
        // The reply's likers hold only watson (uid 2).
        assertEquals(Set.of(2), server.tools.postLikes.get(reply));

        synchronized (server) { // the server answers once the sheet is drawn, as over a network
            bridge(screen).likeList(); // the thread's likes
            waitFor(() -> latestDialog() instanceof LikelistSheetDialog && latestDialog().findViewById(R.id.rv).isLaidOut());
        }
        TextView likes = latestDialog().findViewById(R.id.title);
        waitFor(() -> likes.getText().toString().equals("21 人点赞"));
        RecyclerView list = latestDialog().findViewById(R.id.rv);
        String first = server.state.username(4); // the list opens on its first liker
        // Checks the list's top row shows uid 4's name, the first liker added.
        waitFor(() -> list.getChildAt(0) != null && list.getChildAt(0).findViewById(R.id.username) instanceof TextView top && top.getText().toString().equals(first));
        // Scrolls until all 21 rows have loaded across both pages.
        AccountJobs.scrollToTheEnd(list, 21);
    }

    @Test
    public void theAuthorIsFollowedAndUnfollowedFromTheThreadPage() throws Exception {
        signIn("moriarty", "falls1891");
        ViewthreadActivity screen = thread(3601);
        WebView web = screen.findViewById(R.id.postlist);
        // false means follow: moriarty follows uid 2, and the page is told to switch the button to
        // following.
        bridge(screen).follow(2, "watson", false); // the first post's follow button
        waitFor(() -> "javascript:updateFollowbtn(true)".equals(shadowOf(web).getLastLoadedUrl()));
        assertTrue(server.social.following(4).contains(2));

        // true means unfollow, which first asks for confirmation.
        bridge(screen).follow(2, "watson", true);
        waitFor(() -> latestDialog() instanceof AlertDialog && latestDialog().isShowing());
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "javascript:updateFollowbtn(false)".equals(shadowOf(web).getLastLoadedUrl()));
        assertFalse(server.social.following(4).contains(2));
    }

    @Test
    public void aReplyIsReportedAndMyOwnOpensToEditFromItsFloorSheet() throws Exception {
        signIn("watson", "baker221b");
        ForumState.Thread thread = server.state.threads.get(3601);
        // A reply by watson (uid 2), so its sheet offers editing.
        ForumState.Post mine = server.state.reply(thread, 2, System.currentTimeMillis(), "写错了，改一改。");
        ViewthreadActivity screen = thread(3601);
        int holmes = thread.posts.get(1).pid;

        click(floorSheet(screen, holmes).getWindow().getDecorView(), R.id.postextra_report);
        waitFor(() -> latestDialog() instanceof AlertDialog && latestDialog().isShowing());
        ((AlertDialog) latestDialog()).getListView().performItemClick(null, 2, 2);
        waitFor(() -> server.tools.reports.size() == 1);
        // List.of on the Object[] spreads its elements, so the first four are kind, tid, pid and
        // reason.
        assertEquals(List.of("post", 3601, holmes, "重复内容"), List.of(server.tools.reports.get(0)).subList(0, 4));

        click(floorSheet(screen, mine.pid).getWindow().getDecorView(), R.id.postextra_editpost);
        // Editing opens EditReplyActivity on the chosen post's pid.
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(EditReplyActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(mine.pid, edit.getIntExtra("pid", 0));
    }

    @Test
    public void thePuzzlePageKeepsSharesAndFollowsItsAuthor() throws Exception {
        signIn("watson", "baker221b");
        ViewthreadPuzzleActivity screen = puzzle(58001);
        bridge(screen).favorite(); // the page's keep button
        // Dismissed so the folder sheet does not cover the dialogs checked next.
        fragment(screen, "favlist_fragment").dismiss();
        bridge(screen).share();
        waitFor(() -> latestDialog() instanceof ShareAllSheetDialog && latestDialog().isShowing());
        // Uid 1 is admin, the puzzle's author; following is checked on watson's (uid 2) list.
        bridge(screen).follow(1, "admin", false); // the puzzle author's follow button
        waitFor(() -> server.social.following(2).contains(1));
    }
}
