package net.evlafen.app.ui.viewthread;

import static net.evlafen.app.AccountJobs.click;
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
import net.evlafen.app.event.AmountEvent;
import net.evlafen.app.event.BuyAttachEvent;
import net.evlafen.app.event.BuyListEvent;
import net.evlafen.app.event.PollEvent;
import net.evlafen.app.event.RateEvent2;
import net.evlafen.app.event.RateListEvent;
import net.evlafen.app.event.ScaleFlagEvent;
import net.evlafen.app.event.SelectionEvent;
import net.evlafen.app.event.ThreadExtraEvent;
import net.evlafen.app.event.ThreadLockEvent;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.dao.OfficalPuzzleNote;
import net.evlafen.app.widget.dialog.BuythreadlistDialog;
import net.evlafen.app.widget.dialog.NocreditDialog;
import net.evlafen.app.widget.dialog.SetFontSizeDialog;
import net.evlafen.app.widget.dialog.ThreadExtraDialog;
import net.evlafen.app.widget.dialog.ThreadMoreDialog;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.server.ForumServer;
import net.evlafen.server.ForumState;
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

import java.lang.reflect.Field;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The thread tools on the thread screens (likes, favourites, ratings, reports, the reading tools,
 * puzzle notes) against the forum server's stand-in. The thread's web page can't run under
 * Robolectric: where the page would call back (it has rendered, a floor's button was tapped), the
 * test posts on the app's bus what the page posts, with the screen's own key.
 */
@RunWith(RobolectricTestRunner.class)
public class ThreadToolsJobsTest {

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

    /** Logs in and keeps the member's uid and formhash where the program's start keeps them. */
    private static void signIn(String username, String password) {
        AccountJobs.signIn(username, password);
        AppUtils.getPreferences(BaseApplication.getContext(), "memberinfo").edit().putInt("uid", AccountJobs.loggedInUid()).commit();
    }

    private static Object field(Object screen, String name) throws Exception {
        Field field = screen.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(screen);
    }

    /** The key the screen handed its page: the page's events carry it. */
    private static double key(Object screen, String name) throws Exception {
        return (double) field(screen, name);
    }

    /** Opens a thread screen as a list does, lets the page load and render the thread, and tells the screen so. */
    private static <T extends AppCompatActivity> T open(Class<T> screen, int tid, String keyName, int webId) throws Exception {
        T activity = Robolectric.buildActivity(screen, new Intent().putExtra("tid", tid)).setup().get();
        WebView web = activity.findViewById(webId);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null && shadowOf(web).getWebViewClient() != null);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        waitFor(() -> {
            try {
                return !((jsbridge.JsBridge) field(activity, "jsBridge")).getData().isEmpty();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        EventBus.getInstance().post(new AmountEvent(key(activity, keyName)));
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static ViewthreadPuzzleActivity puzzle(int tid) throws Exception {
        return open(ViewthreadPuzzleActivity.class, tid, "randomValue", R.id.webView);
    }

    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static DialogFragment fragment(AppCompatActivity activity, String tag) throws InterruptedException {
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void tapRow(RecyclerView list, int position) {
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
        waitFor(() -> server.tools.threadLikes.getOrDefault(58001, Set.of()).contains(2));
        assertEquals("1", text(screen.getWindow().getDecorView(), R.id.like_text));

        EventBus.getInstance().post(new ScaleFlagEvent(key(screen, "randomValue"), false));
        waitFor(() -> latestDialog() != null && latestDialog().isShowing());
        View likes = latestDialog().findViewById(R.id.title);
        waitFor(() -> ((TextView) likes).getText().toString().equals("1 人点赞"));

        click(screen.getWindow().getDecorView(), R.id.fav_layout);
        DialogFragment folders = fragment(screen, "favlist_fragment");
        RecyclerView list = folders.getView().findViewById(R.id.rv);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        tapRow(list, 0);
        click(folders.getView(), R.id.toSubmit);
        waitFor(() -> server.tools.favtimes(58001) == 1);
        waitFor(() -> text(screen.getWindow().getDecorView(), R.id.fav_text).equals("已收藏"));

        View again = puzzle(58001).getWindow().getDecorView();
        assertEquals("1", text(again, R.id.like_text));
        assertTrue(again.findViewById(R.id.like_layout).isSelected());
        assertEquals("已收藏", text(again, R.id.fav_text));
    }

    @Test
    public void rateAPuzzleAndTipAFloorThenSeeTheTips() throws Exception {
        signIn("watson", "baker221b");
        ViewthreadPuzzleActivity screen = puzzle(58001);
        double key = key(screen, "randomValue");
        int firstPid = server.state.threads.get(58001).posts.get(0).pid;

        // the answer dialog's rate button
        EventBus.getInstance().post(new RateEvent2(key, firstPid, false));
        waitFor(() -> latestDialog() != null && latestDialog().isShowing());
        Dialog rate = latestDialog();
        View stars = rate.findViewById(R.id.RatingBar);
        stars.layout(0, 0, 500, 50);
        stars.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 350, 10, 0));
        ((CheckBox) rate.findViewById(R.id.check_logic)).setChecked(true);
        click(rate.getWindow().getDecorView(), R.id.toSubmit);
        waitFor(() -> !server.tools.puzzleRates.isEmpty());
        ThreadToolsEndpoints.Rate rating = server.tools.puzzleRates.get(0);
        assertEquals(4, rating.score);
        assertEquals(List.of(1), rating.merits);

        // a floor's "tip" button: 1 pound (the first tag) with a reason, from watson to the puzzle's author (the sheet passes the post and the highest score)
        EventBus.getInstance().post(new ThreadLockEvent(key, firstPid, 10));
        DialogFragment tip = fragment(screen, "torate");
        type(tip.getView(), R.id.rate_reson, "给大佬递茶");
        click(tip.getView(), R.id.toRate);
        waitFor(() -> server.tools.rates.size() == 1);
        assertEquals(119, server.state.users.get(2).credits);
        assertEquals(10000, server.state.users.get(1).credits);

        EventBus.getInstance().post(new RateListEvent(key, 58001, firstPid));
        waitFor(() -> latestDialog() != rate && latestDialog().isShowing());
        assertEquals("打赏记录 1", text(latestDialog().getWindow().getDecorView(), R.id.title));
    }

    @Test
    public void reportAThreadFromItsActionsSheet() throws Exception {
        signIn("watson", "baker221b");
        ViewthreadPuzzleActivity screen = puzzle(58001);

        shadowOf(screen).clickMenuItem(R.id.action_more);
        waitFor(() -> latestDialog() != null && latestDialog().isShowing());
        click(latestDialog().getWindow().getDecorView(), R.id.action_report);
        waitFor(() -> latestDialog() instanceof AlertDialog);
        AlertDialog reasons = (AlertDialog) latestDialog();
        reasons.getListView().performItemClick(null, 2, 2);
        waitFor(() -> server.tools.reports.size() == 1);
        Object[] report = server.tools.reports.get(0);
        assertEquals("thread", report[0]);
        assertEquals(58001, report[1]);
        assertEquals("重复内容", report[3]);
        waitFor(() -> "举报成功，感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aReportNeedsAReasonAndCountsOnce() throws Exception {
        signIn("watson", "baker221b");
        ViewthreadPuzzleActivity screen = puzzle(58001);
        for (int reason : new int[]{9, 2, 2}) {
            shadowOf(screen).clickMenuItem(R.id.action_more);
            waitFor(() -> latestDialog() != null && latestDialog().isShowing());
            click(latestDialog().getWindow().getDecorView(), R.id.action_report);
            waitFor(() -> latestDialog() instanceof AlertDialog && latestDialog().isShowing());
            ((AlertDialog) latestDialog()).getListView().performItemClick(null, reason, reason);
            if (reason == 9) {
                // "other": the reason typed in, here none
                waitFor(() -> latestDialog() instanceof AlertDialog && latestDialog().findViewById(R.id.reason) != null);
                ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                waitFor(() -> "请填写举报理由".equals(ShadowToast.getTextOfLatestToast()));
            }
        }
        waitFor(() -> "您已经举报过了，请耐心等待处理".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.tools.reports.size());
    }

    @Test
    public void jumpToTheLastPageFromTheFloorSheet() throws Exception {
        for (int i = 0; i < 10; i++) server.state.reply(server.state.threads.get(58001), 3, System.currentTimeMillis(), "第" + i + "条看法");
        signIn("watson", "baker221b");
        ViewthreadPuzzleActivity screen = puzzle(58001);
        WebView web = screen.findViewById(R.id.webView);

        click(screen.getWindow().getDecorView(), R.id.page_jump_button);
        waitFor(() -> latestDialog() != null && latestDialog().isShowing());
        click(latestDialog().getWindow().getDecorView(), R.id.maxpage);
        waitFor(() -> "javascript:setNextPage('2', '1')".equals(shadowOf(web).getLastLoadedUrl()));
        assertTrue(((jsbridge.JsBridge) field(screen, "jsBridge")).getData().contains("第9条看法"));
    }

    @Test
    public void keepAPrivateNoteWhileSolving() throws Exception {
        signIn("watson", "baker221b");
        ViewthreadAnswerActivity screen = open(ViewthreadAnswerActivity.class, 60002, "sessionId", R.id.webView);

        click(screen.getWindow().getDecorView(), R.id.note_button);
        DialogFragment note = fragment(screen, "opennote");
        type(note.getView(), R.id.note_message, "管家在撒谎");
        click(note.getView(), R.id.save);
        List<OfficalPuzzleNote> notes = BaseApplication.getDaoSession().getOfficalPuzzleNoteDao().loadAll();
        assertEquals(1, notes.size());
        assertEquals("管家在撒谎", notes.get(0).getTitle());
        assertEquals(60001, notes.get(0).getFlag());
    }

    private static ViewthreadActivity thread(int tid) throws Exception {
        return open(ViewthreadActivity.class, tid, "randomKey", R.id.postlist);
    }

    @Test
    public void downloadAFreeAttachmentAndBuyAPaidOne() throws Exception {
        signIn("moriarty", "falls1891");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ViewthreadActivity screen = thread(3601);
        double key = key(screen, "randomKey");
        DownloadManager downloads = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);

        // the page's attachment taps
        EventBus.getInstance().post(new SelectionEvent(key, "1", false, 0));
        waitFor(() -> shadowOf(downloads).getRequestCount() == 1);
        assertEquals(server.baseUrl() + "data/attachment/1", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());

        EventBus.getInstance().post(new SelectionEvent(key, "2", false, 0));
        waitFor(() -> "本附件需要支付 30 英镑才能下载".equals(ShadowToast.getTextOfLatestToast()));
        int firstPid = server.state.threads.get(3601).posts.get(0).pid;
        EventBus.getInstance().post(new BuyAttachEvent(key, 3601, firstPid, 2));
        waitFor(() -> "附件购买成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2370, server.state.users.get(4).credits);
        assertEquals(150, server.state.users.get(2).credits);
        EventBus.getInstance().post(new SelectionEvent(key, "2", false, 0));
        waitFor(() -> shadowOf(downloads).getRequestCount() == 2);
    }

    @Test
    public void aPaidAttachmentNeedsEnoughCredits() throws Exception {
        signIn("moriarty", "falls1891");
        server.state.users.get(4).credits = 10;
        ViewthreadActivity screen = thread(3601);
        int firstPid = server.state.threads.get(3601).posts.get(0).pid;

        EventBus.getInstance().post(new BuyAttachEvent(key(screen, "randomKey"), 3601, firstPid, 2));
        waitFor(() -> latestDialog() instanceof NocreditDialog);
        assertEquals(10, server.state.users.get(4).credits);
        assertTrue(server.tools.attachments.get(2).buyers.isEmpty());
    }

    /** The floor's actions sheet of the reply pid, as the page opens it; solve 1 offers "pick as the answer". */
    private static Dialog floorSheet(ViewthreadActivity screen, int pid, int authorId) throws Exception {
        EventBus.getInstance().post(new ThreadExtraEvent(key(screen, "randomKey"), pid, authorId, 1, 0, 0, "", 0, 0));
        waitFor(() -> latestDialog() instanceof ThreadExtraDialog && latestDialog().isShowing());
        return latestDialog();
    }

    @Test
    public void theAuthorPicksTheSolvingAnswer() throws Exception {
        ForumState.Post reply = server.state.threads.get(3601).posts.get(1);
        signIn("watson", "baker221b");
        ViewthreadActivity screen = thread(3601);

        click(floorSheet(screen, reply.pid, 3).getWindow().getDecorView(), R.id.postextra_setsolve);
        waitFor(() -> latestDialog() instanceof AlertDialog && latestDialog().isShowing());
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.tools.solved.containsKey(3601));
        assertEquals(reply.pid, (int) server.tools.solved.get(3601));
        waitFor(() -> "已选定 holmes 的回帖为答案".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void onlyTheAuthorPicksTheAnswerAndNobodyLikesTheirOwnThreadOrTwice() throws Exception {
        ForumState.Post reply = server.state.threads.get(3601).posts.get(1);
        signIn("moriarty", "falls1891");
        ViewthreadActivity screen = thread(3601);
        click(floorSheet(screen, reply.pid, 3).getWindow().getDecorView(), R.id.postextra_setsolve);
        waitFor(() -> latestDialog() instanceof AlertDialog && latestDialog().isShowing());
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "只有楼主才能选定答案".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.tools.solved.isEmpty());

        signIn("admin", "admin-pass");
        ViewthreadPuzzleActivity own = puzzle(58001);
        click(own.getWindow().getDecorView(), R.id.like_layout);
        waitFor(() -> "您不能赞自己的帖子".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.tools.threadLikes.isEmpty());

        signIn("watson", "baker221b");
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

        // the page's poll form: the options checked
        EventBus.getInstance().post(new PollEvent(key(screen, "randomKey"), firstPid, Map.of("pollanswers[2]", 2)));
        waitFor(() -> "投票成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Set.of(2), server.tools.polls.get(3602).get(2));
        EventBus.getInstance().post(new PollEvent(key(screen, "randomKey"), firstPid, Map.of("pollanswers[1]", 1)));
        waitFor(() -> "您已经投过票了".equals(ShadowToast.getTextOfLatestToast()));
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
            throw new AssertionError(e);
        }
    }

    @Test
    public void theFontSizePickedInTheMoreMenuIsAppliedAndKept() throws Exception {
        ViewthreadActivity screen = thread(3601);
        WebView web = screen.findViewById(R.id.postlist);
        click(moreMenu(screen).getWindow().getDecorView(), R.id.threadmore_setsize);
        waitFor(() -> latestDialog() instanceof SetFontSizeDialog && latestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's tap guard, which every sheet shares, is re-armed on the main looper
        View bar = latestDialog().findViewById(R.id.setSeekBar);
        bar.layout(0, 0, 500, 50);
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 10, 0));
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 500, 10, 0));
        assertEquals("javascript:changeFontSize('xlarge')", shadowOf(web).getLastLoadedUrl());
        assertEquals("xlarge", AppUtils.getDefaultPreferences(screen).getString("setting_fontsize", ""));
    }

    @Test
    public void theNewestRepliesComeFirstOnceTheOrderIsTurned() throws Exception {
        ViewthreadActivity screen = thread(3601);
        click(moreMenu(screen).getWindow().getDecorView(), R.id.threadmore_descending);
        waitFor(() -> page(screen).indexOf("我更喜欢短篇集。") < page(screen).indexOf("当然是《四签名》。"));
        assertTrue(page(screen).indexOf("大家最喜欢哪一本？") < page(screen).indexOf("我更喜欢短篇集。")); // the thread's own post stays on top
        assertEquals(View.VISIBLE, moreMenu(screen).findViewById(R.id.threadmore_ascending).getVisibility());
    }

    @Test
    public void onlyTheChosenAuthorsPostsShowUntilAllAreAskedFor() throws Exception {
        ViewthreadActivity screen = thread(3601);
        int holmesReply = server.state.threads.get(3601).posts.get(1).pid;
        click(floorSheet(screen, holmesReply, 3).getWindow().getDecorView(), R.id.postextra_onlyone);
        waitFor(() -> !page(screen).contains("我更喜欢短篇集。"));
        assertTrue(page(screen).contains("当然是《四签名》。"));
        assertFalse(page(screen).contains("大家最喜欢哪一本？"));
        click(floorSheet(screen, holmesReply, 3).getWindow().getDecorView(), R.id.postextra_allpost);
        waitFor(() -> page(screen).contains("我更喜欢短篇集。") && page(screen).contains("大家最喜欢哪一本？"));
    }

    @Test
    public void whoPaidForAPuzzlesAnswerIsListedFromItsPage() throws Exception {
        ViewthreadActivity screen = thread(58001);
        double key = key(screen, "randomKey");
        EventBus.getInstance().post(new BuyListEvent(key, 58001)); // the page's "who paid" link
        waitFor(() -> "暂无人购买".equals(ShadowToast.getTextOfLatestToast()));

        server.state.threads.get(58001).buyers.put(4, System.currentTimeMillis());
        EventBus.getInstance().post(new BuyListEvent(key, 58001));
        waitFor(() -> latestDialog() instanceof BuythreadlistDialog && latestDialog().isShowing());
        assertEquals("moriarty;", AccountJobs.rows(latestDialog().getWindow().getDecorView(), R.id.username));
        assertEquals("20 英镑购买;", AccountJobs.rows(latestDialog().getWindow().getDecorView(), R.id.pay));
    }
}
